package hr.telleza.android.kommons.app

import otp.OtpGenerator

/**
 * The application's token as its screens read it: an OTP generator while a key session is
 * unlocked, none otherwise.
 */
class TokenHolder(private val app: KommonApplicationBase) {

    val otpGenerator: OtpGenerator?
        get() = app.activeKeySession?.let { OtpGenerator(it) }
}
