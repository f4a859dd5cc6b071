/*
 * Runs five independent root indicators and returns each one as a boolean in RootDetectorData. The
 * indicators are test-keys in the build tags, known root-management packages, su binaries at fixed
 * paths, writable system directories, and a which lookup for su. They run in that order on every
 * getValue call, and the only state they share is the constant lists declared below.
 */
package device.info

import android.os.Build
import android.util.Log
import app.messages.LogTags
import app.remote.messages.AppComponents
import app.bridge.BridgeBase
import app.action.AppUtils
import java.io.File

internal class RootDetector(bridge: AppComponents) : BridgeBase(bridge) {

    /**
     * If any one of these packages is installed, the second flag is set.
     */
    private val rootPackages = listOf(
        "com.noshufou.android.su",
        "com.thirdparty.superuser",
        "eu.chainfire.supersu",
        "com.koushikdutta.superuser",
        "com.zachspong.temprootremovejb",
        "com.ramdroid.appquarantine",
        "com.topjohnwu.magisk",
    )

    /**
     * The check uses any, so it stops at the first of these paths that exists.
     */
    private val suPaths = listOf(
        "/system/bin/su",
        "/system/xbin/su",
        "/sbin/su",
        "/system/su",
        "/system/bin/.ext/.su",
        "/system/xbin/mu",
        "/system/usr/we-need-root/su-backup",
        "/system/app/Superuser.apk",
        "/data/local/xbin/su",
        "/data/local/bin/su",
        "/system/sd/xbin/su",
        "/system/bin/failsafe/su",
        "/data/local/su",
        "/su/sudo/busybox",
    )

    /**
     * A single writable directory from this list is enough to set the writable-paths flag.
     */
    private val rootDirs = listOf(
        "/data",
        "/system",
        "/system/bin",
        "/system/sbin",
        "/system/xbin",
        "/vendor/bin",
        "/sys",
        "/sbin",
        "/etc",
        "/proc",
        "/dev",
        "/",
    )

    private val whichCommands = listOf("/system/xbin/which", "/system/bin/which", "which")

    override fun getValue(): RootDetectorData {
        // A null or blank Build.TAGS gives false rather than null, so this flag always holds a
        // value.
        val buildTags = Build.TAGS?.takeUnless { it.isBlank() }?.contains("test-keys")
            ?: false
        val suAppInstalled = AppUtils.isAnyPackageInstalled(config().appContext.packageManager, rootPackages)
        val fileExists = suPaths.any { File(it).exists() }
        val rwPaths = rootDirs.any { File(it).canWrite() }
        // "which su" printing a line means an su binary is on the PATH.
        val mountSu = whichCommands.any { path ->
            var process: Process? = null
            try {
                // The command is passed as an array, so no shell parses it. If a which binary is
                // missing, exec throws, the catch returns false, and any moves on to the next
                // candidate.
                val started = Runtime.getRuntime().exec(arrayOf(path, "su"))
                process = started
                // Only the first output line is read. Any line, even an empty one, counts as a
                // hit, and only an immediate end of output gives null.
                val out = started.inputStream.bufferedReader().use { buffer -> buffer.readLine() }
                started.destroy()
                out != null
            } catch (e: Throwable) {
                try {
                    if (AppUtils.enabled) {
                        val tag = LogTags.tagOf(this)
                        "Cannot run $path.".lines().forEach { line -> Log.w(tag, line) }
                    }
                } finally {
                    // Runs in finally so that a process that started but failed while being read
                    // is still destroyed, even if logging throws.
                    process?.destroy()
                }
                false
            }
        }
        // The arguments are positional, so they must stay in the order the RootDetectorData
        // constructor declares them.
        return RootDetectorData(
            buildTags,
            suAppInstalled,
            fileExists,
            rwPaths,
            mountSu,
        )
    }
}
