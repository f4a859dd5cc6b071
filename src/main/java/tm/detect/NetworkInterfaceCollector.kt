/*
 * Builds one NetInterface for each system network interface, holding its name, first IPv4 address
 * and first IPv6 address. Missing addresses become "unknown". Any exception raised while
 * enumerating ends the whole call: the error is logged when logging is on, reported to the
 * collector, and an empty list is returned, so callers never see a partial list.
 */
package tm.detect

import android.util.Log
import app.action.AppUtils
import app.messages.LogTags
import device.info.NetInterface
import device.info.WifiBluetoothCollector
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface
import tm.format.ErrorCode

class NetworkInterfaceCollector(val permissionChecker: WifiBluetoothCollector): () -> List<NetInterface> {
    override fun invoke(): List<NetInterface> {
        return try {
            mutableListOf<NetInterface>().apply {
                addAll(
                    NetworkInterface.getNetworkInterfaces().toList().map { net ->
                        val deviceName = net.name
                        // This list serves only the IPv4 lookup; the IPv6 lookup below walks the
                        // interface's addresses a second time.
                        val addresses = net.inetAddresses.toList()
                        val hostName = addresses.find { it is Inet4Address }?.hostAddress ?: "unknown"
                        // IPv6 addresses may carry a "%interface" zone suffix; keep only the address part
                        val canHostName = net.inetAddresses.toList().find { it is Inet6Address }?.hostAddress?.
                        split("%")?.first() ?: "unknown"
                        NetInterface(deviceName, hostName, canHostName)
                    }
                )
            }
        } catch(e: Exception) {
            if (AppUtils.loggingEnabled) {
                // The log tag is derived from the collector instance, so its entries carry that
                // collector's tag.
                val tag = LogTags.tagOf(permissionChecker)
                "Error while reading data from \"ip addr show\" command".lines().forEach { line ->
                    Log.e(tag, line, e)
                }
            }
            // Reported as NET_CFG_CONTENT_ERROR, and the caller receives an empty list in place of
            // the exception.
            permissionChecker.reportError(e, ErrorCode.NET_CFG_CONTENT_ERROR)
            listOf()
        }
    }
}
