package device.info

import j8.b_2

/**
 * Most fields hold lists of per-app values, but the signature hashes and installer package names
 * are each a single String.
 */
data class InstalledAppsAndHashesApplications(
    @b_2("t41") val installedAppsAndHashesNames: List<String>,
    @b_2("t42") val installedAppsAndHashesPackageNames: List<String>,
    @b_2("t43") val installedAppsAndHashesHashes: List<String>,
    @b_2("t44") val installedAppsAndHashesSignatureHashes: String,
    @b_2("t45") val installedAppsAndHashesPermissions: List<List<Int>>,
    @b_2("t46") val installedAppsAndHashesTargetSdks: List<Int>,
    @b_2("t47") val installedAppsAndHashesVersionNames: List<String>,
    @b_2("t48") val installedAppsAndHashesVersionCodes: List<Long>,
    @b_2("t49") val installedAppsAndHashesInstallerPackageNames: String,
)
