package device.info

import j8.b_2

/**
 * Only mac has a default. Key u16 sits between u9 and u10, so key order does not follow property
 * order, and the lists must be passed even when empty.
 */
data class NetworkInfoData(

    /**
     * Bluetooth paired devices.
     */
    @field:b_2("u3")
    val bluetoothPairedDevices: List<String>,

    /**
     * Connection subtype.
     */
    @field:b_2("u4")
    val connectionSubtype: String,

    /**
     * Connection type.
     */
    @field:b_2("u5")
    val connectionType: String,

    /**
     * Network IP.
     */
    @field:b_2("u6")
    val ip: String,

    /**
     * Is bluetooth enabled on the device.
     */
    @field:b_2("u7")
    val isBluetoothEnabled: Boolean,

    /**
     * Is the device connected to the internet.
     */
    @field:b_2("u8")
    val isOnline: Boolean,

    @field:b_2("u9")
    val mac: String = "unknown",

    /**
     * Network interfaces.
     */
    @field:b_2("u16")
    val netInterfaces: List<NetInterface>,

    /**
     * Networks.
     */
    @field:b_2("u10")
    val networks: List<String>,

    /**
     * WI-FI ssid.
     */
    @field:b_2("u17")
    val connectedWifiSsid: String,

    /**
     * WI-FI bssid.
     */
    @field:b_2("u18")
    val connectedWifiBssid: String
)
