package device.info

import com.google.gson.annotations.SerializedName

/**
 * Only macAddress has a default, "unknown", which is used when the caller leaves it out.
 */
data class NetInterface(

    /**
     * Network interface name.
     */
    @field:SerializedName("u12")
    val interfaceName: String,

    /**
     * IPv4.
     */
    @field:SerializedName("u13")
    val ipv4: String,

    /**
     * IPv6.
     */
    @field:SerializedName("u14")
    val ipv6: String,

    /**
     * MAC address.
     */
    @field:SerializedName("u15")
    val macAddress: String = "unknown",
)
