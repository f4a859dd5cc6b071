package device.info

import android.os.Build
import com.google.gson.annotations.SerializedName

/**
 * Keys come from the SerializedName annotations, not parameter order. sdkName sits between r17 and r18
 * but carries r25, so keep each key when reordering.
 */
internal data class BuildInfoData private constructor(

    // Current application's ID
    @SerializedName("r1") private val applicationId: String,

    @SerializedName("r2") private val board: String,

    @SerializedName("r3") private val bootloader: String,

    @SerializedName("r4") private val brand: String,

    @SerializedName("r5") private val buildType: String,

    @SerializedName("r6") private val cpuAbi: String,

    /**
     * The second name of the instruction set (CPU type + ABI convention) of native code.
     */
    @SerializedName("r7") private val cpuAbi2: String,

    @SerializedName("r8") private val device: String,

    // A build ID string meant for displaying to the user
    @SerializedName("r9") private val display: String,

    @SerializedName("r10") private val fingerprint: String,

    @SerializedName("r11") private val hardware: String,

    @SerializedName("r12") private val host: String,

    @SerializedName("r13") private val id: String,

    @SerializedName("r14") private val manufacturer: String,

    @SerializedName("r15") private val model: String,

    @SerializedName("r16") private val product: String,

    @SerializedName("r17") private val sdk: Int,

    @SerializedName("r25") private val sdkName: String,

    @SerializedName("r18") private val sdkRelease: String,

    /**
     * The serial number is not read and is always reported as "unknown".
     */
    @SerializedName("r19") private val serial: String,

    /**
     * Comma-separated tags describing the build,
     * like "unsigned,debug".
     */
    @SerializedName("r20") private val tags: String,

    @SerializedName("r21") private val type: String,

    @SerializedName("r22") private val user: String,

    @SerializedName("r23") private val versionCode: Long,

    @SerializedName("r24") private val versionName: String

) {

    /**
     * This is the only way to build an instance. Most values are read from android.os.Build at
     * call time. applicationId, buildType, serial, versionCode and versionName are fixed literals,
     * so they are the same on every device.
     */
    constructor(sdkName: String) : this(
        applicationId = "com.example.mobile.android",
        board = Build.BOARD,
        bootloader = Build.BOOTLOADER,
        brand = Build.BRAND,
        buildType = "release",
        cpuAbi = Build.CPU_ABI,
        cpuAbi2 = @Suppress("DEPRECATION") Build.CPU_ABI2,
        device = Build.DEVICE,
        display = Build.DISPLAY,
        fingerprint = Build.FINGERPRINT,
        hardware = Build.HARDWARE,
        host = Build.HOST,
        id = Build.ID,
        manufacturer = Build.MANUFACTURER,
        model = Build.MODEL,
        product = Build.PRODUCT,
        sdk = Build.VERSION.SDK_INT,
        sdkName = sdkName,
        sdkRelease = Build.VERSION.RELEASE,
        serial = "unknown",
        tags = Build.TAGS,
        type = Build.TYPE,
        user = Build.USER,
        versionCode = 1722L,
        versionName = "1.15.0"
    )

}
