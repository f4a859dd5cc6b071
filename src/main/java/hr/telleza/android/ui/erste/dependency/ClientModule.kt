package hr.telleza.android.ui.erste.dependency

import app.analytics.EventTracker
import app.binding.CircuitInfo
import app.action.AppUtils
import app.config.ClientConfig
import app.remote.AppApi
import app.remote.AppService
import app.serial.AEServiceApi
import app.shortcuts.ConfigHolder
import app.support.BelteTraSupport
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import network.TokenConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.binds
import org.koin.dsl.module
import ui.widget.BuilderHolder

val clientModule = module {
    single<CircuitInfo> { TokenConfig }
    single { BuilderHolder() }
    single<ConfigHolder> { ClientConfig(androidContext()) }
    single { EventTracker(BelteTraSupport()) }
    // A new client is built on every request, for the service name passed as a parameter.
    factory<AppService> { (service: String) ->
        val circuitInfo = get<CircuitInfo>()
        // Throws ClassCastException if the application is not a CoreUiApplication.
        val app = AppUtils.resolveApplication(this) as CoreUiApplication
        val client = get<OkHttpClient>()
        // the demo build talks to a separate service
        val baseUrl = circuitInfo.serviceUrl + "/mobile/" + (if (app.isDemo) "MobileDemo" else "BankService")
        // Outside demo, service "accounts" gives the base followed by "BankService/accounts".
        AEErsteJsonClient(client, app, Request.Builder().url(baseUrl + '/' + service))
    } binds arrayOf(AEServiceApi::class, AppApi::class)
    // Untyped, so Koin registers this under AEErsteJsonClient; the factory above is found as
    // AppService and the two APIs the callers of getClient name.
    factory { (service: String) ->
        val circuitInfo = get<CircuitInfo>()
        val app = AppUtils.resolveApplication(this) as CoreUiApplication
        val client = get<OkHttpClient>()
        // the demo build talks to a separate service
        val baseUrl = circuitInfo.serviceUrl + "/mobile/" + (if (app.isDemo) "MobileDemo" else "BankService")
        AEErsteJsonClient(client, app, Request.Builder().url(baseUrl + '/' + service))
    }
}
