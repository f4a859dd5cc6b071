package app.binding.timer

import hr.telleza.android.kommons.token.MacInputType
import pin.Pin

/**
 * An unlocked token's session: it computes the OTP, the challenge response and the MAC for a
 * token function (applicationName, or the token's default slot when null), and is released when
 * the session ends.
 */
interface ActivationState {
    val serialNumber: String

    fun generateOtp(applicationName: String?): Pin

    fun getElapsedTime(applicationName: String?): Long?

    fun getTimestampSize(applicationName: String?): Long?

    fun release()

    fun calculateChallengeResponse(challenge: Pin, applicationName: String?): Pin

    fun calculateMac(input: Pin, applicationName: String?): Pin

    fun calculateMds(inputs: Array<Pin>, applicationName: String?): Pin

    fun getMacLength(applicationName: String?): Int

    fun getMacInputType(applicationName: String?): MacInputType
}
