package device.info

import j8.b_2

/**
 * appIsDebugBuild is a String, not a Boolean, and carries key q9 though it is declared third. No
 * field has a default.
 */
data class AppInfoData(

    /**
     * Application APK hash.
     */
    @field:b_2("q1")
    val appApkHash: String,

    /**
     * Application install time.
     */
    @field:b_2("q2")
    val appInstallTime: Long,

    @field:b_2("q9")
    val appIsDebugBuild: String,

    /**
     * Application last update time.
     */
    @field:b_2("q3")
    val appLastUpdateTime: Long,

    /**
     * Application memory usage.
     */
    @field:b_2("q4")
    val appMemoryUsage: Int,

    /**
     * Application package name.
     */
    @field:b_2("q5")
    val appPackageName: String,

    /**
     * Application APK signature hashes.
     */
    @field:b_2("q6")
    val appSignaturesHashes: List<String>,

    /**
     * Application version code.
     */
    @field:b_2("q7")
    val appVersionCode: Int,

    /**
     * Application version.
     */
    @field:b_2("q8")
    val appVersionName: String,
)
