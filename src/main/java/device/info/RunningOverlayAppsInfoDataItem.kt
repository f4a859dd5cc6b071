package device.info

import j8.b_2

/**
 * Every field is a required String with no default, so each overlay entry must supply all four
 * values.
 */
data class RunningOverlayAppsInfoDataItem(

    /**
     * Overlay application.
     */
    @field:b_2("w12")
    val runningOverlayAppApplicationName: String,

    /**
     * Overlay package name.
     */
    @field:b_2("w13")
    val runningOverlayAppPackageName: String,

    /**
     * Overlay process name.
     */
    @field:b_2("w14")
    val runningOverlayAppProcessName: String,

    /**
     * Overlay APK path.
     */
    @field:b_2("w15")
    val runningOverlayAppSourceDir: String
)
