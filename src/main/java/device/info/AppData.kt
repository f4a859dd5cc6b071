/*
 * Holds one installed app's identity, signing hash, requested permissions, target SDK, version and
 * installer package.
 */
package device.info

data class AppData(
    val name: String,
    val packageName: String,
    val hash: String,
    val signatureHash: String,
    val permissions: Set<String>,
    val targetSdk: Int,
    val versionName: String,
    val versionCode: Long,
    val installerPackageName: String,
)
