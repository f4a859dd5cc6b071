package apps

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import app.action.AppUtils
import app.evtetec.InstalledPackagesQuery
import app.evtetec.PackageInfoFlags
import app.messages.LogTags
import app.remote.messages.SystemServices
import reporting.ThreatMarkLogger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The installed packages and their installer and label, read from the package manager once and
 * kept. Labels are also stored in appsPreferencesStore by the preload task.
 */
class AppsCache(
    val contextRepository: SystemServices,
    val appsPreferencesStore: HashesPreferences,
) : ThreatMarkLogger {

    val packageInfoFlags: Lazy<Int> = lazy(PackageInfoFlags)

    val installedPackages: List<PackageInfo> by lazy(InstalledPackagesQuery(this))

    private val installerByPackage = ConcurrentHashMap<String, String>()

    val labelByPackage = ConcurrentHashMap<String, AppNameCacheRecord>()

    /** False while labelByPackage holds records the preferences do not. */
    @Volatile
    var appNameCacheSaved = true

    /** Set once the cache is released; running preloads stop at their next package. */
    val invalidated = AtomicBoolean(false)

    private val packageManager: PackageManager
        get() = contextRepository.appContext.packageManager

    fun getInstallerPackage(packageName: String): String? {
        installerByPackage[packageName]?.let { return it }
        // An unknown package or one installed without an installer gives null and is not kept.
        val installer = try {
            packageManager.getInstallerPackageName(packageName)
        } catch (e: IllegalArgumentException) {
            null
        } ?: return null
        installerByPackage[packageName] = installer
        return installer
    }

    fun getAppName(packageName: String): String? {
        val packageInfo = getPackageInfo2(packageName) ?: return null
        val cached = labelByPackage[packageName]
        if (cached != null && cached.lastUpdateTime == packageInfo.lastUpdateTime) {
            return cached.appName
        }
        val appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString()
        labelByPackage[packageName] = AppNameCacheRecord(packageName, packageInfo.lastUpdateTime, appName)
        appNameCacheSaved = false
        return appName
    }

    /** The installed package of that name, or null when it is not installed. */
    fun getPackageInfo2(packageName: String): PackageInfo? =
        installedPackages.firstOrNull { it.packageName == packageName }
            ?: try {
                packageManager.getPackageInfo(packageName, packageInfoFlags.value)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }

    override fun isDebugEnabled(): Boolean = AppUtils.enabled

    override fun logTag(): String = LogTags.tagFor(this)
}
