package device.info

import com.google.gson.annotations.SerializedName

/**
 * Only mac has a default. Key u16 sits between u9 and u10, so key order does not follow property
 * order, and the lists must be passed even when empty.
 */
data class NetworkInfoData(

    /**
     * Bluetooth paired devices.
     */
    @field:SerializedName("u3")
    val bluetoothPairedDevices: List<String>,

    /**
     * Connection subtype.
     */
    @field:SerializedName("u4")
    val connectionSubtype: String,

    /**
     * Connection type.
     */
    @field:SerializedName("u5")
    val connectionType: String,

    /**
     * Network IP.
     */
    @field:SerializedName("u6")
    val ip: String,

    /**
     * Is bluetooth enabled on the device.
     */
    @field:SerializedName("u7")
    val isBluetoothEnabled: Boolean,

    /**
     * Is the device connected to the internet.
     */
    @field:SerializedName("u8")
    val isOnline: Boolean,

    @field:SerializedName("u9")
    val mac: String = "unknown",

    /**
     * Network interfaces.
     */
    @field:SerializedName("u16")
    val netInterfaces: List<NetInterface>,

    /**
     * Networks.
     */
    @field:SerializedName("u10")
    val networks: List<String>,

    /**
     * WI-FI ssid.
     */
    @field:SerializedName("u17")
    val connectedWifiSsid: String,

    /**
     * WI-FI bssid.
     */
    @field:SerializedName("u18")
    val connectedWifiBssid: String
)
