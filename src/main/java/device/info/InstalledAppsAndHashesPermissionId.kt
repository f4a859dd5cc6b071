/*
 * Pairs one permission name with an integer id, each under a short JSON key.
 */
package device.info

import com.google.gson.annotations.SerializedName

data class InstalledAppsAndHashesPermissionId(
    @SerializedName("t15") val installedAppPermissionName: String,
    @SerializedName("t16") val installedAppPermissionId: Int,
)
