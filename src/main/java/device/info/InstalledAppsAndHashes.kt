/*
 * Carries the installed-app inventory column by column, with each attribute in its own list and
 * each field renamed to a short JSON key by Gson's SerializedName.
 */
package device.info

import com.google.gson.annotations.SerializedName

/**
 * Permissions are held as a list of integer lists, one inner list per entry, while signature
 * hashes and installer package names are each a single string rather than a list.
 */
data class InstalledAppsAndHashesApplications(
    @SerializedName("t41") val installedAppsAndHashesNames: List<String>,
    @SerializedName("t42") val installedAppsAndHashesPackageNames: List<String>,
    @SerializedName("t43") val installedAppsAndHashesHashes: List<String>,
    @SerializedName("t44") val installedAppsAndHashesSignatureHashes: String,
    @SerializedName("t45") val installedAppsAndHashesPermissions: List<List<Int>>,
    @SerializedName("t46") val installedAppsAndHashesTargetSdks: List<Int>,
    @SerializedName("t47") val installedAppsAndHashesVersionNames: List<String>,
    @SerializedName("t48") val installedAppsAndHashesVersionCodes: List<Long>,
    @SerializedName("t49") val installedAppsAndHashesInstallerPackageNames: String,
)
