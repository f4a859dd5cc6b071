/*
 * Answers every token request with fixed settings and fresh random digits, ignoring the given id
 * and inputs.
 */
package crypto.challenge

import app.binding.timer.ActivationState
import hr.telleza.android.kommons.token.MacInputType
import pin.Pin
import java.security.SecureRandom

class NumericChallengeProvider : ActivationState {

    override val serialNumber: String = "123456789"

    override fun getMacInputType(id: String?): MacInputType = MacInputType.NUMERIC

    override fun getMacLength(id: String?): Int = 8

    override fun getElapsedTime(id: String?): Long? = 0L

    override fun getTimestampSize(id: String?): Long? = 30L

    override fun generateOtp(id: String?): Pin = generateRandomChars()

    override fun calculateChallengeResponse(input: Pin, id: String?): Pin = generateRandomChars()

    override fun calculateMac(challenge: Pin, id: String?): Pin = generateRandomChars()

    override fun calculateMds(inputs: Array<Pin>, id: String?): Pin = generateRandomChars()

    override fun release() {
        // Nothing to release.
    }

    companion object {
        @JvmStatic
        fun generateRandomChars(): Pin {
            // A new SecureRandom is made on each call; no state is kept between calls.
            val random = SecureRandom()
            // nextInt(899999) yields 0..899998, so the result lies in 100000..999998 and always
            // has six digits; for example, a draw of 0 gives 100000.
            val pinInt = 100000 + random.nextInt(899999)
            return Pin.fromString(pinInt.toString())
        }
    }
}
