package device.info

import j8.b_2

/**
 * One name-to-id pair; the id is an Int, like the entries in installedAppsAndHashesPermissions.
 */
data class InstalledAppsAndHashesPermissionId(
    @b_2("t15") val installedAppPermissionName: String,
    @b_2("t16") val installedAppPermissionId: Int,
)
