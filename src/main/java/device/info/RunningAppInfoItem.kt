package device.info

/** One running app: its label (null when it has none), package, process and APK path. */
data class RunningAppInfoItem(
    val applicationName: String?,
    val packageName: String,
    val processName: String,
    val sourceDir: String,
)
