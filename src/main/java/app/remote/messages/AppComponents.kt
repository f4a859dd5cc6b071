package app.remote.messages

import android.content.Context
import app.binding.toggle.NetworkClient
import app.connection.ConnectionStateHolder
import app.connection.PermissionManager
import app.cookies.GeneratingCookieJar
import app.database2.BiometricAuthenticator
import apps.HashesPreferences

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
