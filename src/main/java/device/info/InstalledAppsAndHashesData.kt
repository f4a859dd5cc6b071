package device.info

import j8.b_2

/**
 * installedAppsPermissionsMap pairs permission names with Int ids, kept beside the applications
 * record.
 */
data class InstalledAppsAndHashesData(
    @b_2("t40") val installedAppsAndHashesApplications: InstalledAppsAndHashesApplications,
    @b_2("t14") val installedAppsPermissionsMap: List<InstalledAppsAndHashesPermissionId>,
)
