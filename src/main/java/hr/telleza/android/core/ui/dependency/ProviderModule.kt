/*
 * Registers the app-wide Koin singletons and factories that the UI layer resolves. Several
 * definitions get the running application by casting the resolved app to CoreUiApplication. One
 * OkHttpClient singleton is built from CircuitInfo, the shared cookie jar, signing and logging
 * interceptors and optional certificate pinning. The two service-client factories take call-time
 * parameters and reuse that client, building each request URL from CircuitInfo's service URL.
 */
package hr.telleza.android.core.ui.dependency

import provider.AdaptiveElementsProvider
import android.content.pm.ApplicationInfo
import android.net.Uri
import app.binding.CircuitInfo
import app.binding.InMemoryCookieJar
import app.action.AppUtils
import app.lbs.LbsViewModel
import app.lbs.LocationTracker
import app.multipart.SigningInterceptor
import app.shortcuts.ShortcutSynchronizer
import app.ui.util.BiometricsPreferences
import app.ui.util.CrashReporter
import app.widget.WidgetHelper
import biometric.BiometricChecker
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.core.ui.adaptive.actions.SignExecutor
import hr.telleza.android.core.ui.extended.ActionListSelectorDialogEx
import hr.telleza.android.core.ui.extended.LEAdaptiveElementEx
import hr.telleza.services.ae.core.ui.android.model.ActionListSelectorDialog
import hr.telleza.services.ae.core.ui.android.model.LEAdaptiveElement
import hr.telleza.android.core.ui.utils.ErrorHandler
import hr.telleza.android.kommons.remoting.protocol.auth.IClientAuthenticator
import hr.fenlevik.mobile.smap.services.activation.android.ActivationServiceClient
import hr.fenlevik.mobile.smap.services.authentication.android.AuthenticationServiceClient
import logging.HttpLogger
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import java.util.concurrent.TimeUnit

internal val providerModule = module {

    single {
        // The cast throws ClassCastException if the resolved application is not a
        // CoreUiApplication, so this definition fails on first resolution in that case.
        val application = AppUtils.resolveApplication(this) as CoreUiApplication
        BiometricsPreferences(application)
    }

    single {
        BiometricChecker(androidContext())
    }

    single {
        SignExecutor(get<AdaptiveElementsProvider>(), get<ErrorHandler>())
    }

    single {
        // Being a single, this one jar is the one the OkHttpClient below uses, so cookies set by
        // one response go out on every later request through that client.
        InMemoryCookieJar()
    }

    single {
        val application = AppUtils.resolveApplication(this) as CoreUiApplication
        ErrorHandler(application)
    }

    single {
        // The three get() calls take their types from ShortcutSynchronizer's constructor; each
        // type must be registered in some loaded module, or resolution fails when this single is
        // first requested.
        ShortcutSynchronizer(get(), get(), get())
    }

    single {
        CrashReporter()
    }

    single {
        (AppUtils.resolveApplication(this) as CoreUiApplication).getSessionManager()
    }

    single {
        WidgetHelper()
    }

    single {
        val circuitInfo = get<CircuitInfo>()
        val application = AppUtils.resolveApplication(this) as CoreUiApplication
        val cookieJar = get<InMemoryCookieJar>()
        // Checks the debuggable bit of the application flags; any nonzero result of the mask means
        // the build is debuggable.
        val isDebuggable =
            (application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
        val loggingInterceptor = HttpLoggingInterceptor(HttpLogger).apply {
            // Full request and response bodies are logged only in debuggable builds; otherwise
            // nothing is logged.
            level = if (isDebuggable) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
        }

        OkHttpClient.Builder()
            .addInterceptor(SigningInterceptor(application))
            .addNetworkInterceptor(loggingInterceptor)
            .readTimeout(DEFAULT_READ_TIMEOUT_IN_SEC, TimeUnit.SECONDS)
            .cookieJar(cookieJar)
            .apply {
                emptyList<Interceptor>().forEach {
                    addInterceptor(it)
                }

                // Pin the service host to the configured certificate fingerprints, if any.
                val fingerPrints =
                    application.resources.getStringArray(R.array.certificates)
                // With an empty certificates array no pinner is set and the client keeps default
                // certificate validation.
                if (fingerPrints.isNotEmpty()) {
                    val uri = Uri.parse(circuitInfo.serviceUrl)

                    // Every fingerprint gets the sha256/ prefix, so an entry X becomes sha256/X.
                    // checkNotNull throws IllegalStateException if serviceUrl has no host.
                    val certificatePinner = CertificatePinner.Builder()
                        .add(checkNotNull(uri.host) { "Host is not provided" }, *fingerPrints.map { "sha256/$it" }
                            .toTypedArray())
                        .build()

                    certificatePinner(certificatePinner)
                }
            }.run { build() }
    }

    single<LbsViewModel> {
        // Exposes LocationTracker under the LbsViewModel type, so callers that resolve
        // LbsViewModel get this single instance.
        LocationTracker(get())
    }

    // Resolved with parametersOf(endpoint, authenticator). Each call yields a new client sharing
    // the singleton OkHttpClient. A service URL S and endpoint E give S/ActivationService/E. A
    // null authenticator makes the cast throw.
    factory<ActivationServiceClient> { (endpoint: String, authenticator: IClientAuthenticator?) ->
        val circuitInfo = get<CircuitInfo>()
        val okHttpClient = get<OkHttpClient>()

        ActivationServiceClient(
            okHttpClient,
            Request.Builder().url("${circuitInfo.serviceUrl}/ActivationService/$endpoint"),
            authenticator as IClientAuthenticator
        )
    }

    // Parameters come in the order endpoint, serviceName, authenticator. S, E and N give the URL
    // S/E/N, and as above a null authenticator makes the cast throw.
    factory<AuthenticationServiceClient> { (endpoint: String, serviceName: String, authenticator: IClientAuthenticator?) ->
        val circuitInfo = get<CircuitInfo>()
        val okHttpClient = get<OkHttpClient>()

        AuthenticationServiceClient(
            okHttpClient,
            Request.Builder().url("${circuitInfo.serviceUrl}/$endpoint/$serviceName"),
            authenticator as IClientAuthenticator
        )
    }

    // The parsers make their models through Koin: these two as the extended classes their views read.
    factory<ActionListSelectorDialog> { ActionListSelectorDialogEx() }
    factory<LEAdaptiveElement> { LEAdaptiveElementEx() }
}

/**
 * Read timeout in seconds for the shared OkHttpClient.
 */
private const val DEFAULT_READ_TIMEOUT_IN_SEC = 120L
