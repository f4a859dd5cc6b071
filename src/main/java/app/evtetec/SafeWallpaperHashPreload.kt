/*
 * Runs a WallpaperHashLoader through the HashUtils read-external-storage check while holding the
 * lock on cache.unitResult. The trailing lambda only logs that the preload was skipped because the
 * permission is missing. Any Throwable is logged and swallowed.
 */
package app.evtetec

import android.util.Log
import app.action.AppUtils
import app.messages.LogTags
import app.support.Diagnostics
import apps.AppHashProvider
import app.util.HashUtils

internal class SafeWallpaperHashPreload(
    private val cache: AppHashProvider,
) : () -> Unit {
    override fun invoke() {
        try {
            synchronized(cache.unitResult) {
                HashUtils.withReadExternalStoragePermissionCheck(
                    cache = cache.permissionChecker,
                    key = Unit,
                    loader = WallpaperHashLoader(
                        cache = cache,
                    ),
                ) {
                    // Logging happens only when AppUtils.enabled is set. The two concatenated
                    // parts form a single line, so exactly one info call is made.
                    if (AppUtils.enabled) {
                        val tag = LogTags.tagFor(cache)
                        val message = "Preloading of wallpaper hash was skipped " +
                                "since READ_EXTERNAL_STORAGE permission is missing"
                        message.lines().forEach { line ->
                            Log.i(tag, line)
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            Diagnostics.logger.logError("ConsumingError", e)
        }
    }
}
