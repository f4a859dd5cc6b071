package otp

import app.binding.timer.ActivationState

/**
 * The one-time password of an unlocked token's session: the current code and the seconds left
 * in its time step.
 */
class OtpGenerator(private val state: ActivationState) {

    fun currentOtp(): String = String(state.generateOtp(null).digits)

    // Null when the token function has no time step.
    fun remainingSeconds(applicationName: String?): Long? {
        val step = state.getTimestampSize(applicationName) ?: return null
        val elapsed = state.getElapsedTime(applicationName) ?: return null
        return step - elapsed
    }
}
