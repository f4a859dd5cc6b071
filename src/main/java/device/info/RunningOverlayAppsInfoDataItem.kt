package device.info

import com.google.gson.annotations.SerializedName

/**
 * Every field is a required String with no default, so each overlay entry must supply all four
 * values.
 */
data class RunningOverlayAppsInfoDataItem(

    /**
     * Overlay application.
     */
    @field:SerializedName("w12")
    val runningOverlayAppApplicationName: String,

    /**
     * Overlay package name.
     */
    @field:SerializedName("w13")
    val runningOverlayAppPackageName: String,

    /**
     * Overlay process name.
     */
    @field:SerializedName("w14")
    val runningOverlayAppProcessName: String,

    /**
     * Overlay APK path.
     */
    @field:SerializedName("w15")
    val runningOverlayAppSourceDir: String
)
