package device.info

import j8.b_2

/**
 * Only macAddress has a default, "unknown", which is used when the caller leaves it out.
 */
data class NetInterface(

    /**
     * Network interface name.
     */
    @field:b_2("u12")
    val interfaceName: String,

    /**
     * IPv4.
     */
    @field:b_2("u13")
    val ipv4: String,

    /**
     * IPv6.
     */
    @field:b_2("u14")
    val ipv6: String,

    /**
     * MAC address.
     */
    @field:b_2("u15")
    val macAddress: String = "unknown",
)
