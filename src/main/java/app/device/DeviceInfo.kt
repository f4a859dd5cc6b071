package app.device

/**
 * Operating system details of the device: platform code, OS version, build version and whether
 * the device is rooted.
 */
class DeviceInfo(
    val platform: Int?,
    val version: String?,
    val buildVersion: String?,
    val jailbroken: Boolean?,
)
