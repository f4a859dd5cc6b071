/*
 * Builds a new AuthTokenManager on each call, entirely from the application's current state. The
 * app's config, cast to TokenConfig, supplies the token service and one channel value per token
 * function. Activation and authentication clients and the profile migration info come from other
 * providers in this package. If the config is not a TokenConfig, the cast throws
 * ClassCastException before anything is built.
 */
package hr.telleza.android.core.ui

import dem2.droid.rs.erste.R
import hr.telleza.android.kommons.token.TokenFunction
import hr.telleza.android.kommons.token.auth.AuthTokenManager
import network.TokenConfig
import app.database2.BiometricAuthenticator
import app.secret.SecretValue
import app.support.BelteTraSupport

@Suppress("FunctionName")
internal class AuthTokenManagerProvider(private val app: CoreUiApplication): () -> AuthTokenManager {
    override fun invoke(): AuthTokenManager {
        // Arguments are positional, so their order must match the AuthTokenManager constructor.
        // The app itself is passed twice. The biometric prompt takes its title from the app's
        // label and its description and button text from string resources.
        return AuthTokenManager(
            this@AuthTokenManagerProvider.app,
            SecretValue.fromString("XXXXXXXX-XXXXXXXX-XXXXXXXX-XXXXXXXX-XXXXXXXX"),
            (this@AuthTokenManagerProvider.app.config as TokenConfig).createService(),
            mapOf(
                TokenFunction.OTP_NET to SecretValue.fromString((this@AuthTokenManagerProvider.app.config as TokenConfig).otpNetChannel),
                TokenFunction.OTP to SecretValue.fromString((this@AuthTokenManagerProvider.app.config as TokenConfig).otpAppChannel),
                TokenFunction.MAC to SecretValue.fromString((this@AuthTokenManagerProvider.app.config as TokenConfig).macNetChannel),
                TokenFunction.CR to SecretValue.fromString((this@AuthTokenManagerProvider.app.config as TokenConfig).crAppChannel),
                TokenFunction.MDS to SecretValue.fromString((this@AuthTokenManagerProvider.app.config as TokenConfig).macNetChannel),
            ),
            ActivationServiceProvider(this@AuthTokenManagerProvider.app),
            AuthenticationServiceProvider(this@AuthTokenManagerProvider.app),
            this@AuthTokenManagerProvider.app,
            BiometricAuthenticator(
                this@AuthTokenManagerProvider.app.applicationInfo.loadLabel(this@AuthTokenManagerProvider.app.packageManager).toString(),
                this@AuthTokenManagerProvider.app.getString(R.string.common__biometric_description),
                this@AuthTokenManagerProvider.app.getString(R.string.common__biometric_cta),
            ),
            BelteTraSupport(),
            EventBusProvider(this@AuthTokenManagerProvider.app)
        )
    }
}
