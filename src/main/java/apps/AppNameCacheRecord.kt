package apps

/**
 * The label of an installed package, with the package's last update time, so the label is read
 * again only after an update.
 */
data class AppNameCacheRecord(
    val packageName: String,
    val lastUpdateTime: Long,
    val appName: String,
)
