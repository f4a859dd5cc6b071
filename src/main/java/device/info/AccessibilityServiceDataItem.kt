package device.info

import com.google.gson.annotations.SerializedName

/**
 * Unlike the other data items, these properties are public. Keys skip from v20 to v24 for
 * accessibilityServiceEnabled.
 */
data class AccessibilityServiceDataItem(

    @SerializedName("v12") val accessibilityServiceName: String,

    @SerializedName("v13") val accessibilityAppPackageName: String,

    @SerializedName("v14") val accessibilityAppVersionCode: Int,

    @SerializedName("v15") val accessibilityAppSourceDir: String,

    @SerializedName("v16") val accessibilityAppApkHash: String,

    @SerializedName("v17") val accessibilityAppSignaturesHashes: List<String>,

    @SerializedName("v18") val accessibilityCapabilities: String, // The capabilities of this service as specified by its AccessibilityService element.

    @SerializedName("v19") val accessibilityFeedbackType : String, // The feedback specified by the AccessibilityService element.

    @SerializedName("v20") val accessibilityFlags : String,

    @SerializedName("v24") val accessibilityServiceEnabled: Boolean

)
