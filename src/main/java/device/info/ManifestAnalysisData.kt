package device.info

/** The installed packages with an activity task affinity under this app's package name. */
data class ManifestAnalysisData(val packages: List<ManifestAnalysisDataItem>)
