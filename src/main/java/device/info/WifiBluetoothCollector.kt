package device.info

import android.Manifest
import app.binding.tabs.AbstractBridgeComponent
import app.remote.messages.AppComponents
import app.messages.ErrorInfo2
import permission.withAllPermissions
import permission.withBluetoothConnectPermission
import permission.withInternetPermission
import permission.withNetworkStatePermission
import tm.detect.ActiveNetworkSubtype
import tm.detect.ActiveNetworkType
import tm.detect.AllPermissionsAction
import tm.detect.AllPermissionsCheckRunner
import tm.detect.BluetoothConnectCheckRunner
import tm.detect.BluetoothEnabledCheck
import tm.detect.BluetoothPermissionAction
import tm.detect.BondedBluetoothDevices
import tm.detect.InternetPermissionAction
import tm.detect.InternetPermissionListener
import tm.detect.LocalIpAddressReader
import tm.detect.NetworkConnectedCheck
import tm.detect.NetworkInfoList
import tm.detect.NetworkInterfaceCollector
import tm.detect.NetworkStateCheckJob
import tm.detect.NetworkStateCheckRunner
import tm.detect.NetworkStateCheckTask
import tm.detect.NetworkStatePermissionAction
import tm.detect.WifiBssid
import tm.detect.WifiSsidReader

/**
 * When ssidDisabled or bssidDisabled is set, that value is never read and is reported as
 * "unknown".
 */
internal class WifiBluetoothCollector(
    bridge: AppComponents,
    private val ssidDisabled: Boolean,
    private val bssidDisabled: Boolean,
) : AbstractBridgeComponent(bridge) {

    /**
     * Each read is paired with a default of the field's type ("unknown", false or emptyList) and
     * its own error handler.
     */
    override fun getValue(): NetworkInfoData {
        val bondedWifiDevices = permissionManager.withBluetoothConnectPermission(emptyList(), BondedBluetoothDevices(this), BluetoothConnectCheckRunner(this))
        val networkSubtype = permissionManager.withNetworkStatePermission("unknown", ActiveNetworkSubtype(this), errorBlock = NetworkStateCheckTask(this))
        val networkType = permissionManager.withNetworkStatePermission("unknown", ActiveNetworkType(this), errorBlock = NetworkStateCheckJob(this))
        val publicIpAddress = permissionManager.withInternetPermission("unknown", LocalIpAddressReader, InternetPermissionAction(this))
        val manager = permissionManager
        // Without the Bluetooth permission the denial is reported and Bluetooth counts as disabled.
        val isBluetoothEnabled = if (manager.hasPermission(Manifest.permission.BLUETOOTH)) {
            BluetoothEnabledCheck.invoke()
        } else {
            manager.onPermissionsDenied(listOf(Manifest.permission.BLUETOOTH), BluetoothPermissionAction(this), false)
            false
        }
        val isLocationEnabled = permissionManager.withNetworkStatePermission(false, NetworkConnectedCheck(this), errorBlock = NetworkStatePermissionAction(this))
        val wifiNetworks = permissionManager.withInternetPermission(emptyList(), NetworkInterfaceCollector(this), InternetPermissionListener(this))
        val emulatedWifiNetworks = permissionManager.withNetworkStatePermission(emptyList(), NetworkInfoList(this), errorBlock = NetworkStateCheckRunner(this))
        // Reading SSID or BSSID needs both ACCESS_NETWORK_STATE and ACCESS_WIFI_STATE.
        val ssid = when {
            // Collection disabled: record the error and report "unknown".
            ssidDisabled -> {
                ErrorInfo2("a105", "TM_SSID")
                "unknown"
            }
            else -> permissionManager.withAllPermissions(listOf(
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE
            ), WifiSsidReader(this), AllPermissionsAction(this))
        }
        val bssid = when {
            // This follows the SSID branch: disabled collection records code a105 and yields
            // "unknown" without any permission check.
            bssidDisabled -> {
                ErrorInfo2("a105", "TM_BSSID")
                "unknown"
            }
            else -> permissionManager.withAllPermissions(listOf(
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE
            ), WifiBssid(this), AllPermissionsCheckRunner(this))
        }
        // The arguments are positional, so their order must match the NetworkInfoData parameter
        // order.
        return NetworkInfoData(
            bondedWifiDevices,
            networkSubtype,
            networkType,
            publicIpAddress,
            isBluetoothEnabled,
            isLocationEnabled,
            wifiNetworks,
            emulatedWifiNetworks,
            ssid,
            bssid,
        )
    }
}
