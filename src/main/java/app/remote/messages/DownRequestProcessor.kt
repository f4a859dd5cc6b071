package app.remote.messages

import app.binding.tabs.AbstractBridgeComponent
import app.messages.DownRequest
import app.messages.ErrorInfo
import app.messages.Heartbeat
import app.messages.Response
import app.messages.UpMessageArg
import com.beltetra.mobile.android.api.domain.Collector
import com.google.gson.Gson
import device.info.BatteryInfoCollector
import device.info.DeviceInfoCollector
import device.info.HookDetectionCheck
import device.info.RootDetector
import device.info.WifiBluetoothCollector
import reporting.ErrorReporting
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

            // A message with a callback asks for data: each part it names is read by its collector
            // and answered with the next up request, the collectors' errors with it.
            val callbackId = message.callbackId
            val parts = args.parts
            if (callbackId != null && parts != null) {
                val answers = parts.mapNotNull { part ->
                    val (value, errors) = collector(part)?.getData() ?: return@mapNotNull null
                    errors?.filterIsInstance<ErrorInfo>()?.let { ErrorReporting.queue.items.addAll(it) }
                    UpMessageArg(part, Gson().toJson(value))
                }
                runtime.upRequestPools.second.items.add(Response(callbackId, answers))
            }
        }
    }

    // The device data collectors, by the part names of a down message; Wi-Fi names stay unread
    // where the start disabled their collector.
    private fun collector(part: String): AbstractBridgeComponent? {
        val components = runtime.appComponents
        val disabled = (runtime.statusHolder.current as ServerConnection).disabledCollectors
        return when (part) {
            "overlayApps" -> DeviceInfoCollector(components, 0)
            "telephony" -> DeviceInfoCollector(components, 1)
            "services" -> DeviceInfoCollector(components, 2)
            "storage" -> DeviceInfoCollector(components, 3)
            "inputMethods" -> DeviceInfoCollector(components, 4)
            "properties" -> DeviceInfoCollector(components, 5)
            "manifest" -> DeviceInfoCollector(components, 6)
            "app" -> DeviceInfoCollector(components, 7)
            "build" -> DeviceInfoCollector(components, 8)
            "battery" -> BatteryInfoCollector(components)
            "root" -> RootDetector(components)
            "hook" -> HookDetectionCheck(components)
            "location" -> runtime.location
            "network" -> WifiBluetoothCollector(components, Collector.SSID.name in disabled, Collector.BSSID.name in disabled)
            else -> null
        }
    }
}
