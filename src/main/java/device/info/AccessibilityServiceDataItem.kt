package device.info

import com.google.gson.annotations.SerializedName as FieldKey

/**
 * Unlike the other data items, these properties are public. Keys skip from v20 to v24 for
 * accessibilityServiceEnabled.
 */
data class AccessibilityServiceDataItem(

    @FieldKey("v12") val accessibilityServiceName: String,

    @FieldKey("v13") val accessibilityAppPackageName: String,

    @FieldKey("v14") val accessibilityAppVersionCode: Int,

    @FieldKey("v15") val accessibilityAppSourceDir: String,

    @FieldKey("v16") val accessibilityAppApkHash: String,

    @FieldKey("v17") val accessibilityAppSignaturesHashes: List<String>,

    @FieldKey("v18") val accessibilityCapabilities: String, // The capabilities of this service as specified by its AccessibilityService element.

    @FieldKey("v19") val accessibilityFeedbackType : String, // The feedback specified by the AccessibilityService element.

    @FieldKey("v20") val accessibilityFlags : String,

    @FieldKey("v24") val accessibilityServiceEnabled: Boolean

)
