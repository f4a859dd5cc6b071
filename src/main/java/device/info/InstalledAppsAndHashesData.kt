/*
 * Pairs the column-wise app inventory with a list of permission name and integer id pairs.
 */
package device.info

import com.google.gson.annotations.SerializedName

data class InstalledAppsAndHashesData(
    @SerializedName("t40") val installedAppsAndHashesApplications: InstalledAppsAndHashesApplications,
    @SerializedName("t14") val installedAppsPermissionsMap: List<InstalledAppsAndHashesPermissionId>,
)
