package device.info

import android.os.Build
import com.google.gson.annotations.SerializedName as FieldKey

/**
 * Keys come from the FieldKey annotations, not parameter order. sdkName sits between r17 and r18
 * but carries r25, so keep each key when reordering.
 */
internal data class BuildInfoData private constructor(

    // Current application's ID
    @FieldKey("r1") private val applicationId: String,

    @FieldKey("r2") private val board: String,

    @FieldKey("r3") private val bootloader: String,

    @FieldKey("r4") private val brand: String,

    @FieldKey("r5") private val buildType: String,

    @FieldKey("r6") private val cpuAbi: String,

    /**
     * The second name of the instruction set (CPU type + ABI convention) of native code.
     */
    @FieldKey("r7") private val cpuAbi2: String,

    @FieldKey("r8") private val device: String,

    // A build ID string meant for displaying to the user
    @FieldKey("r9") private val display: String,

    @FieldKey("r10") private val fingerprint: String,

    @FieldKey("r11") private val hardware: String,

    @FieldKey("r12") private val host: String,

    @FieldKey("r13") private val id: String,

    @FieldKey("r14") private val manufacturer: String,

    @FieldKey("r15") private val model: String,

    @FieldKey("r16") private val product: String,

    @FieldKey("r17") private val sdk: Int,

    @FieldKey("r25") private val sdkName: String,

    @FieldKey("r18") private val sdkRelease: String,

    /**
     * The serial number is not read and is always reported as "unknown".
     */
    @FieldKey("r19") private val serial: String,

    /**
     * Comma-separated tags describing the build,
     * like "unsigned,debug".
     */
    @FieldKey("r20") private val tags: String,

    @FieldKey("r21") private val type: String,

    @FieldKey("r22") private val user: String,

    @FieldKey("r23") private val versionCode: Long,

    @FieldKey("r24") private val versionName: String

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
