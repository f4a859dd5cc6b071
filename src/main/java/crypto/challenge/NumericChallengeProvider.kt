package crypto.challenge

import app.binding.timer.ActivationState
import hr.telleza.android.kommons.token.MacInputType
import pin.Pin
import java.security.SecureRandom

class NumericChallengeProvider : ActivationState {

    override fun getDigits(): String = "123456789"

    override fun getInputType(id: String?): MacInputType = MacInputType.NUMERIC

    override fun getLength(id: String?): Int = 8

    /**
     * These values are the same for every id.
     */
    override fun getExpirySeconds(id: String?): Long? = 30L

    override fun getMinIntervalSeconds(id: String?): Long? = 0L

    /**
     * Generate, regenerate, transform and combine all ignore their inputs and id. Each returns a
     * new random value.
     */
    override fun generateChallenge(id: String?): Pin = generateRandomChars()

    override fun regenerateChallenge(input: Pin, id: String?): Pin = generateRandomChars()

    override fun transformChallenge(challenge: Pin, id: String?): Pin = generateRandomChars()

    override fun combineChallenges(inputs: Array<Pin>, id: String?): Pin = generateRandomChars()

    override fun release() {
        // Nothing to release.
    }

    companion object {
        @JvmStatic
        fun generateRandomChars(): Pin {
            val random = SecureRandom()
            // nextInt(899999) yields 0..899998, so pinInt lies in 100000..999998 and always has
            // six digits.
            val pinInt = 100000 + random.nextInt(899999)
            return Pin.fromString(pinInt.toString())
        }
    }
}
