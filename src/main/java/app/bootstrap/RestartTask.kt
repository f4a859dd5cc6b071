package app.bootstrap

import app.binding.toggle.NetworkClient
import app.config.StatusHolder
import app.remote.messages.DownRequestProcessor
import app.remote.messages.Networking
import app.remote.messages.NetworkingThread
import app.remote.messages.SdkComponents
import app.remote.messages.ServerConnection
import app.remote.messages.ThreatReporter
import app.threads.SdkThread
import security.KeyLoader

/**
 * Starts the next run of a restarting SDK the way SdkStartGuard starts the first: a new runtime
 * with restartCount one higher, whose session waits its restart delay. It gets its own status
 * holder, because the release of the previous run marks that run's holder released.
 */
class RestartTask(private val tracker: ThreatReporter, private val previous: SdkComponents) : () -> Unit {
    override fun invoke() {
        val connection = previous.statusHolder.current as ServerConnection
        val config = StatusHolder(
            connection.url, connection.port, connection.httpBasicAuthCredentials, connection.keyFilename,
            connection.enabled, connection.disabledCollectors, connection.trustManager,
            previous.statusHolder.callback
        )
        val instance = SdkComponents(previous.appContext, config, previous.restartCount + 1)
        instance.networking = Networking(NetworkClient(instance, KeyLoader(instance)), DownRequestProcessor(instance))
        instance.networkingThread = NetworkingThread(PoolDrainRunner(tracker, instance))
        instance.networkingThread.start()
        tracker.runtime = instance
        tracker.statusHolder = config
        SdkThread(ThreadRole.SDK_MAIN, StartupTask(instance, tracker, false)).apply { isDaemon = true }.start()
    }
}
