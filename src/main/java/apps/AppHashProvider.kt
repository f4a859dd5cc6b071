package apps

import android.content.pm.PackageInfo
import app.action.AppUtils
import app.connection.PermissionManager
import app.hash.FileHasher
import app.messages.LogTags
import app.remote.messages.SystemServices
import reporting.ThreatMarkLogger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Hashes of the installed APKs, kept by APK path with the package's last update time and stored
 * in hashesPreferences by the preload task; signature hashes are kept by package name.
 */
class AppHashProvider(
    val contextRepository: SystemServices,
    val appsCache: AppsCache,
    val hashesPreferences: HashesPreferences,
    val permissionChecker: PermissionManager,
) : ThreatMarkLogger {

    val apkHashCache = HashMap<String, ApkHashRecord>()

    val signatureHashCache = HashMap<String, String>()

    /** False while apkHashCache holds hashes the preferences do not. */
    @Volatile
    var stale = true

    /** Set once the provider is released; running preloads start no further hashes. */
    val initialized = AtomicBoolean(false)

    /** The APK's hash, computed again only when the package was updated since it was kept. */
    fun getAppHash(packageInfo: PackageInfo): String {
        val apkPath = packageInfo.applicationInfo.sourceDir
        synchronized(apkHashCache) {
            val cached = apkHashCache[apkPath]
            if (cached != null && cached.lastUpdateTime == packageInfo.lastUpdateTime) {
                return cached.hash
            }
            val record = ApkHashRecord(apkPath, FileHasher.hashFile(apkPath), packageInfo.lastUpdateTime)
            apkHashCache[apkPath] = record
            stale = false
            return record.hash
        }
    }

    override fun isDebugEnabled(): Boolean = AppUtils.enabled

    override fun logTag(): String = LogTags.tagFor(this)
}
