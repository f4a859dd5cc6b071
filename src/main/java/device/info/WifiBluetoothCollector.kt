/*
 * Gathers network and Bluetooth state into one NetworkInfoData on each getValue call. Each reading
 * goes to a session permission helper along with a fallback value ("unknown", false or an empty
 * list) and an error handler. The Bluetooth enabled check does the same by hand: it reports the
 * missing permission and falls back to false. SSID and BSSID can also be switched off per
 * instance. In that case an a105 ErrorInfo event naming the field is recorded and "unknown" is
 * reported.
 */
package device.info

import android.Manifest
import app.bridge.BridgeBase
import app.remote.messages.AppComponents
import app.messages.ErrorInfo
import permission.withAllPermissions
import permission.withBluetoothConnectPermission
import permission.withInternetPermission
import permission.withNetworkStatePermission
import tm.detect.ActiveNetworkSubtype
import tm.detect.ActiveNetworkType
import tm.detect.AllPermissionsAction
import tm.detect.BluetoothEnabledCheck
import tm.detect.BluetoothPermissionAction
import tm.detect.BondedBluetoothDevices
import tm.detect.InternetPermissionAction
import tm.detect.InternetPermissionListener
import tm.detect.LocalIpAddressReader
import tm.detect.NetworkConnectedCheck
import tm.detect.NetworkInfoList
import tm.detect.NetworkInterfaceCollector
import tm.detect.NetworkStatePermissionAction
import tm.detect.WifiBssid
import tm.detect.WifiSsidReader

/**
 * Both flags are fixed when the collector is built and are consulted on every getValue call.
 */
class WifiBluetoothCollector(
    bridge: AppComponents,
    private val ssidDisabled: Boolean,
    private val bssidDisabled: Boolean,
) : BridgeBase(bridge) {

    override fun getValue(): NetworkInfoData {
        // Bonded devices are guarded by the Bluetooth connect permission with an empty-list
        // fallback, whereas the enabled check below tests BLUETOOTH.
        val bondedWifiDevices = session().withBluetoothConnectPermission(emptyList(), BondedBluetoothDevices(this), BluetoothPermissionAction(this))
        val networkSubtype = session().withNetworkStatePermission("unknown", ActiveNetworkSubtype(this), errorBlock = NetworkStatePermissionAction(this))
        val networkType = session().withNetworkStatePermission("unknown", ActiveNetworkType(this), errorBlock = NetworkStatePermissionAction(this))
        // LocalIpAddressReader is passed as an object as it stands, while the other readers are
        // each constructed with this.
        val publicIpAddress = session().withInternetPermission("unknown", LocalIpAddressReader, InternetPermissionAction(this))
        val manager = session()
        // Without the Bluetooth permission the denial is reported and Bluetooth counts as disabled.
        val isBluetoothEnabled = if (manager.isPermissionGranted(Manifest.permission.BLUETOOTH)) {
            BluetoothEnabledCheck.invoke()
        } else {
            manager.reportMissingPermissions(listOf(Manifest.permission.BLUETOOTH), BluetoothPermissionAction(this), false)
            false
        }
        // isLocationEnabled comes from NetworkConnectedCheck under the network-state permission
        // and defaults to false.
        val isLocationEnabled = session().withNetworkStatePermission(false, NetworkConnectedCheck(this), errorBlock = NetworkStatePermissionAction(this))
        // The interface list uses InternetPermissionListener as its error handler, not the
        // InternetPermissionAction used for the IP address.
        val wifiNetworks = session().withInternetPermission(emptyList(), NetworkInterfaceCollector(this), InternetPermissionListener(this))
        val emulatedWifiNetworks = session().withNetworkStatePermission(emptyList(), NetworkInfoList(this), errorBlock = NetworkStatePermissionAction(this))
        val ssid = when {
            // Collection disabled: record the error and report "unknown".
            ssidDisabled -> {
                addEvent(ErrorInfo("a105", "TM_SSID"))
                "unknown"
            }
            else -> session().withAllPermissions(listOf(
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE
            ), "unknown", WifiSsidReader(this), AllPermissionsAction(this))
        }
        val bssid = when {
            // Follows the same pattern as SSID, with TM_BSSID naming the field in the error event.
            bssidDisabled -> {
                addEvent(ErrorInfo("a105", "TM_BSSID"))
                "unknown"
            }
            else -> session().withAllPermissions(listOf(
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE
            ), "unknown", WifiBssid(this), AllPermissionsAction(this))
        }
        // The first arguments are positional, so their order must match the NetworkInfoData
        // parameter order; the last ones are named because mac keeps its default.
        return NetworkInfoData(
            bondedWifiDevices,
            networkSubtype,
            networkType,
            publicIpAddress,
            isBluetoothEnabled,
            isLocationEnabled,
            netInterfaces = wifiNetworks,
            networks = emulatedWifiNetworks,
            connectedWifiSsid = ssid,
            connectedWifiBssid = bssid,
        )
    }
}
