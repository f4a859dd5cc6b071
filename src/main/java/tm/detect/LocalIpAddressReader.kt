/*
 * Returns the first non-loopback address text found across the system's network interfaces, or
 * "unknown" when there is none.
 */
package tm.detect

import java.net.NetworkInterface

object LocalIpAddressReader: () -> String {
    override fun invoke(): String {
        // A null enumeration counts as empty; interfaces holding only loopback addresses give null
        // and are dropped, so the first remaining interface wins.
        return (NetworkInterface.getNetworkInterfaces()?.toList() ?: emptyList()).map { network->
            val address = network.inetAddresses.toList().filter { !it.isLoopbackAddress }
            val ips = address.map { it.getHostAddress() }
            ips.firstOrNull()
        }.filterNotNull().getOrElse(0) { "unknown" }
    }
}
