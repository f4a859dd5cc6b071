package device.info

/** The JVM system properties, each "unknown" when unset. */
data class SystemPropertiesInfoData(
    val javaClassPath: String,
    val fileSeparator: String,
    val javaHome: String,
    val javaIoTemp: String,
    val javaLibPath: String,
    val javaSpecName: String,
    val javaSpecVendor: String,
    val javaSpecVersion: String,
    val javaVendor: String,
    val javaVendorUrl: String,
    val javaVmName: String,
    val javaVmSpecName: String,
    val javaVmSpecVendor: String,
    val javaVmSpecVersion: String,
    val javaVmVendor: String,
    val javaVmVersion: String,
    val lineSeparator: String,
    val osArch: String,
    val osName: String,
    val osVersion: String,
    val pathSeparator: String,
    val userDir: String,
)
