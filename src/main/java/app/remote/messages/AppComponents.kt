package app.remote.messages

import android.content.Context
import app.binding.toggle.NetworkClient
import app.connection.ConnectionStateHolder
import app.connection.PermissionManager
import app.cookies.GeneratingCookieJar
import app.database2.BiometricAuthenticator
import apps.HashesPreferences
import com.beltetra.mobile.android.api.domain.Collector
import common.runOrDefault
import tm.state.ConnectionCheck

class AppComponents(
        context: Context,
        useTmLocation: Boolean) {

    // Android OS services.
    val systemServices = SystemServices(context)

    /**
     * Initializers run in order: connectionStateHolder reads connectionMonitor, so the monitor
     * must be declared first. All components share one SystemServices.
     */
    val connectionMonitor = PermissionManager(systemServices, useTmLocation)

    val connectionStateHolder = ConnectionStateHolder(connectionMonitor, systemServices)

    val healthChecker = BiometricAuthenticator(systemServices)

    internal val sensorCollector = GeneratingCookieJar(NetworkClient(systemServices))

    val eventPipeline = HashesPreferences(systemServices, 3)
}

/**
 * The app components of a run, made on first use: location counts as unavailable when the start
 * settings disabled the location collector.
 */
val SdkComponents.appComponents: AppComponents
    get() = synchronized(this) {
        components as AppComponents? ?: AppComponents(
            appContext,
            Collector.LOCATION.name in (statusHolder.current as ServerConnection).disabledCollectors
        ).also { components = it }
    }

/** Marks the connection of a run up or down; RetryingAction skips its network call while down. */
fun SdkComponents.updateConnectionState(connected: Boolean) =
    appComponents.connectionStateHolder.connected.set(connected)

/** Reads the device's connectivity afresh before a phase of the run, so a request that marked the connection down does not keep it down. */
fun SdkComponents.prepareRun() = with(appComponents.connectionStateHolder) {
    connected.set(permissionChecker.runOrDefault(true, ConnectionCheck(this)))
}
