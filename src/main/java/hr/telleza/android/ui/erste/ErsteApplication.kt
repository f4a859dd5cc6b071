package hr.telleza.android.ui.erste

import android.app.Activity
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import client.AEClientFactory
import com.beltetra.mobile.android.api.BelteTra
import com.beltetra.mobile.android.api.domain.BelteTraAlreadyActiveException
import com.beltetra.mobile.android.api.domain.BelteTraNotActiveException
import com.beltetra.mobile.android.api.domain.StartParameters
import app.errors.Success
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import hr.telleza.android.kommons.storage.KSSharedPreferences
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import hr.telleza.services.ae.erste.android.EndBelteTraSessionFactory
import id.ProtocolClient
import app.migration.PreferenceMigrator
import network.ErsteConfig
import hr.telleza.android.core.ui.auth.CoreUITokenAuthProtocolHandler
import app.secret.SecretValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlin.reflect.KClass
import java.security.KeyStore
import javax.net.ssl.TrustManagerFactory
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ErsteApplication : CoreUiApplication() {

    override fun onCreate() {
        super.onCreate()

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)

        // Defaults to true when nothing is stored, so a first start attempts the token profile
        // migration.
        tokenConfig.shouldMigrateTokenProfile =
            (settingsHolder.app.getSharedPrefs() as KSSharedPreferences).getBoolean("shouldMigrateTokenProfile", true)

        tokenConfig.authSecret = SecretValue.fromString("OTP_APP")

        startBelteTra()

        with(authTokenManager) {
            // On success, migration is switched off in both stored settings and the in-memory
            // config. On failure, it is re-armed for the next start.
            tokenCallback = { succeeded ->

                if(succeeded == true) {
                    settingsHolder.setShouldMigrateTokenProfile(false)
                    tokenConfig.shouldMigrateTokenProfile = false

                    with(tokenManager.biometricsManager) {
                        // The biometric login and signing flags are enabled only when the status
                        // for the configured token key is 1.
                        if (checkState(this@ErsteApplication, (config as ErsteConfig).tokenKey) == 1) {
                            sdkConfig.isQuickBiometricLoginEnabled = true
                            sdkConfig.isBiometricTransactionSigningEnabled = true
                        }
                    }
                }
                else
                    settingsHolder.setShouldMigrateTokenProfile(true)
            }
        }
    }

    // The fraud SDK runs from the app's start and, after a logout has stopped it, again from that logout, so
    // the next login is a session of its own. Its session cookie is the BelteTra session that navigateToLogin
    // ends (sessionKey, sessionId); the server is trusted as the platform trusts it.
    private fun startBelteTra() {
        try {
            val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                .apply { init(null as KeyStore?) }.trustManagers.first()
            BelteTra.start(StartParameters(this, (config as ErsteConfig).belteTraUrl, trustManager = trust) { cookies ->
                cookies.entries.firstOrNull()?.let { sessionKey = it.key; sessionId = it.value }
            })
        } catch (e: BelteTraAlreadyActiveException) {
            Log.e("BelteTra", "BelteTraAlreadyActiveException", e)
        }
    }

    // The SDK's run ends with the application, where a host ends it (an emulated process).
    override fun onTerminate() {
        try {
            BelteTra.stop()
        } catch (e: BelteTraNotActiveException) {
            Log.e("BelteTra", "BelteTraNotActiveException", e)
        }
        super.onTerminate()
    }

    override fun createProtocolHandler(): TokenAuthProtocolHandler = protocolHandler

    /**
     * Lazy, so createProtocolHandler returns the same interceptor instance on every call.
     */
    override val protocolHandler: TokenAuthProtocolHandler by lazy { CoreUITokenAuthProtocolHandler(this) }

    private val settingsHolder: PreferenceMigrator by inject()

    var sessionKey: String? = null
    var sessionId: String? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T : ProtocolClient> getClient(clientClass: KClass<T>, method: String): T {
        // AEClientFactory requests are resolved through Koin as AEErsteJsonClient with the method
        // as a parameter.
        if (clientClass == AEClientFactory::class) {
            return get<AEErsteJsonClient> { parametersOf(method) } as T
        }
        return super.getClient(clientClass, method)
    }

    override fun navigateToLogin(activity: Activity?, method: Int?, inputValues: List<*>?) {

        // The extra BelteTra teardown runs only when both session values are set. They are
        // cleared first, so a repeated call takes the plain navigation branch.
        if (sessionKey != null && sessionId != null) {

            sessionKey = null
            sessionId = null

            // stop() throws when BelteTra is not active. That is only logged, so logout still
            // proceeds.
            try {
                BelteTra.stop()
            } catch (e: BelteTraNotActiveException) {
                Log.e("BelteTra", "BelteTraNotActiveException", e)
            }
            startBelteTra()

            // end the BelteTra session first; fall back to the default navigation if that fails
            val clientProvider = this
            val scope = CoroutineScope(Dispatchers.Main)
            // Navigation to login happens once either way: Success emits Unit and collect
            // navigates, while any other result navigates directly without emitting.
            scope.launch { flow {
                EndBelteTraSessionFactory.create(clientProvider, scope)().await().let {
                    when (it) {
                        is Success -> emit(Unit)
                        else -> super.navigateToLogin(activity, method, inputValues)
                    }
                }
            }.collect {
                super.navigateToLogin(activity, method, inputValues)
            } }

        } else {

            super.navigateToLogin(activity, method, inputValues)
        }

    }
}
