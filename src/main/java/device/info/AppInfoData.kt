package device.info

import com.google.gson.annotations.SerializedName

/**
 * appIsDebugBuild is a String, not a Boolean, and carries key q9 though it is declared third. No
 * field has a default.
 */
data class AppInfoData(

    /**
     * Application APK hash.
     */
    @field:SerializedName("q1")
    val appApkHash: String,

    /**
     * Application install time.
     */
    @field:SerializedName("q2")
    val appInstallTime: Long,

    @field:SerializedName("q9")
    val appIsDebugBuild: String,

    /**
     * Application last update time.
     */
    @field:SerializedName("q3")
    val appLastUpdateTime: Long,

    /**
     * Application memory usage.
     */
    @field:SerializedName("q4")
    val appMemoryUsage: Int,

    /**
     * Application package name.
     */
    @field:SerializedName("q5")
    val appPackageName: String,

    /**
     * Application APK signature hashes.
     */
    @field:SerializedName("q6")
    val appSignaturesHashes: List<String>,

    /**
     * Application version code.
     */
    @field:SerializedName("q7")
    val appVersionCode: Int,

    /**
     * Application version.
     */
    @field:SerializedName("q8")
    val appVersionName: String,
)
