package device.info

data class ManifestAnalysisDataItem(
    val packageName: String,
    val versionCode: Int,
    val sourceDir: String,
    val appHash: String,
    val manifestHash: String,
)
