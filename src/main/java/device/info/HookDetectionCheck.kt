/*
 * Reports whether a hooking framework appears to be present by running three independent checks in
 * getValue and packing the results into a HookDetectorData. The checks look for installed hook
 * packages, scan the current call stack for frames tied to hooking, and search the process memory
 * map. If the package check or the memory-map check throws, the error is logged when
 * AppUtils.enabled is set and passed to reportError, and that flag falls back to false, so one
 * failure never stops the other checks.
 */
package device.info

import android.os.Process
import android.util.Log
import app.action.AppUtils
import app.bridge.BridgeBase
import app.messages.LogTags
import app.remote.messages.AppComponents
import tm.detect.SharedLibraryFilter
import tm.detect.TextAfterSpace
import tm.format.ErrorCode
import java.io.FileReader

/**
 * Detects if an app or library is hooked at runtime.
 * Also detects if memory maps contain suspicious shared objects.
 *
 */
internal class HookDetectionCheck(bridge: AppComponents) : BridgeBase(bridge) {

    /**
     * These package names go to AppUtils.isAnyPackageInstalled, and its result becomes the first
     * flag.
     */
    private val hookAppPackages = listOf(
        "com.saurik.substrate",  // Substrate
        "de.robv.android.xposed.installer" // Xposed
    )

    // Class and method pairs that show up in the call stack when a hooking framework is active
    private val hookClassMethods = listOf(
        "com.saurik.substrate.MS\$2" to "invoked",
        "de.robv.android.xposed.XposedBridge" to "main",
        "de.robv.android.xposed.XposedBridge" to "handleHookedMethod"
    )

    /**
     * These are matched as plain substrings against each memory-map line that remains after
     * filtering and mapping.
     */
    private val hookJarNames = listOf(
        "com.saurik.substrate",  // Substrate
        "XposedBridge.jar" // Xposed
    )

    override fun getValue(): Any {
        val isAppInstalled = try {
            AppUtils.isAnyPackageInstalled(config().appContext.packageManager, hookAppPackages)
        }
        catch (t: Throwable) {
            if (AppUtils.enabled) {
                val tag = LogTags.tag(this)
                "Error while looking for a hook app.".lines().forEach { Log.e(tag, it, t) }
            }
            reportError(t, ErrorCode.UNEXPECTED)
            false
        }
        var isAnyHookedMethodInStack = false
        var count = 0
        // A new Exception gives the current thread's stack without being thrown; return@forEach
        // only skips to the next frame, and the flag is never reset once set.
        Exception().stackTrace?.forEach {
            if (it == null) return@forEach
            // Because of the short-circuit &&, count only grows on ZygoteInit frames, so a second
            // one (count reaching 2) sets the flag.
            if (it.className == "com.android.internal.os.ZygoteInit" && ++count > 1) {
                isAnyHookedMethodInStack = true
                return@forEach
            }
            for ((className, methodName) in hookClassMethods) {
                if (it.className == className
                    && it.methodName == methodName) {
                    isAnyHookedMethodInStack = true
                    return@forEach
                }
            }
        }
        var isAnySuspiciousSharedObjectInMemory = false
        try {
            // The any call stops reading at the first match, and use closes the reader even on
            // early exit or failure.
            isAnySuspiciousSharedObjectInMemory = FileReader("/proc/${Process.myPid()}/maps").buffered().use { reader ->
                reader.lineSequence()
                    .filter(SharedLibraryFilter.instance)
                    .map(TextAfterSpace.instance)
                    .any { line -> hookJarNames.any { line.contains(it) } }
            }
        }
        catch (t: Throwable) {
            if (AppUtils.enabled) {
                val tag = LogTags.tag(this)
                "Cannot determine if any suspicious object is present.".lines().forEach { Log.e(tag, it, t) }
            }
            // The flag keeps its initial false here.
            reportError(t, ErrorCode.IS_SUSPICIOUS_SHARED_OBJECT_IN_MEMORY_ERROR)
        }
        val data = HookDetectorData(
            isAppInstalled,
            isAnyHookedMethodInStack,
            isAnySuspiciousSharedObjectInMemory
        )

        return data
    }
}
