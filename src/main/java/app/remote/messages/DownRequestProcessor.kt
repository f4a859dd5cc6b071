package app.remote.messages

import app.messages.DownRequest
import app.messages.Heartbeat
import tm.format.ActionType

/**
 * Applies the server's down messages to a run: the settings they carry replace those of the
 * server configuration, and a heartbeat id schedules the next beat after heartbeatSleep ms.
 */
class DownRequestProcessor(private val runtime: SdkComponents) : DownstreamMessageHandler {

    override fun processDownRequest(downRequest: DownRequest) {
        for (message in downRequest.downMessages) {
            val args = message.args
            val old = runtime.serverConfiguration.value
            val config = ServerConfiguration().apply {
                features = old.features
                gzipEnabled = args.gzipEnabled ?: old.gzipEnabled
                minimalSamplingPeriod = args.minimalSamplingPeriod ?: old.minimalSamplingPeriod
                permissionFilterPatterns = args.permissionFilterPatterns ?: old.permissionFilterPatterns
                screenIdFilterPatterns = args.screenIdFilterPatterns ?: old.screenIdFilterPatterns
                // Names of actions this SDK does not know are ignored.
                actionsDisabled = args.actionsDisabled
                    ?.mapNotNull { name -> ActionType.entries.firstOrNull { it.name == name } }?.toSet()
                    ?: old.actionsDisabled
            }
            if (config != old) runtime.serverConfiguration.value = config

            val heartbeatId = args.heartbeatId
            if (heartbeatId != null) {
                val sleep = args.heartbeatSleep ?: 0L
                val time = System.currentTimeMillis() + sleep
                runtime.heartbeat = Heartbeat(heartbeatId, time, time + sleep)
            }
        }
    }
}
