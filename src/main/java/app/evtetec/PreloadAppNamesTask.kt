/*
 * Warms the app-name cache. It loads stored name records into labelByPackage, looks up the name of
 * every installed package, and writes the map back to preferences if appNameCacheSaved was cleared
 * along the way. The flag is set after loading and checked after the lookups, and an invalidated
 * cache ends the run before any save.
 */
package app.evtetec

import android.util.Log
import app.action.AppUtils
import app.messages.LogTags
import app.remote.messages.SystemServices
import apps.AppNameCacheRecord
import apps.AppsCache
import tracking.CallTracker

internal class PreloadAppNamesTask(
    private val cache: AppsCache,
) : () -> Unit {
    override fun invoke() {
        CallTracker.track(cache, "preloadAppNames()") {
            val itsPreferences = cache.appsPreferencesStore
            val preferences = (itsPreferences.owner as SystemServices)
                .getSharedPreferences(itsPreferences.prefsName as String)

            val cachedAppNames = preferences.getString(
                "P643R6vxE5YxBJh5",
                null,
            )

            // Each line reads packageName|lastUpdateTime|appName; "a|5|Name" becomes a record for
            // package a with time 5 and name Name.
            val appNameCacheRecords = if (cachedAppNames != null) {
                cachedAppNames.split("\n").mapNotNull { record ->
                    val tokens = record.split("|")
                    // A line that does not split into exactly three tokens, such as a name
                    // containing a pipe, is dropped without logging.
                    if (tokens.size == 3) {
                        try {
                            AppNameCacheRecord(
                                packageName = tokens[0],
                                lastUpdateTime = tokens[1].toLong(),
                                appName = tokens[2],
                            )
                        } catch (e: NumberFormatException) {
                            // A time value that is not a number is logged when AppUtils.enabled is
                            // set, and that line is dropped instead of failing the load.
                            if (AppUtils.enabled) {
                                val tag = LogTags.tagFor(itsPreferences)
                                val message = "Cannot parse data from: $record"
                                message.lines().forEach { line ->
                                    Log.e(tag, line, e)
                                }
                            }

                            null
                        }
                    } else {
                        null
                    }
                }
            } else {
                emptyList()
            }

            // When two lines name the same package, the later line overwrites the earlier one.
            appNameCacheRecords.forEach { appNameCacheRecord ->
                cache.labelByPackage[appNameCacheRecord.packageName] = appNameCacheRecord
            }

            // the cache matches what the preferences hold
            cache.appNameCacheSaved = true

            val packages = cache.installedPackages
            for (packageInfo in packages) {
                // Once the cache is invalidated, the task returns from the tracked block and skips
                // the write-back.
                if (cache.invalidated.get()) {
                    return@track
                }

                // The returned name is unused; the call is made only for its effect on the cache.
                cache.getAppName(
                    packageName = packageInfo.packageName,
                )
            }

            // A save happens only if appNameCacheSaved went false during the lookups. It stores
            // every cached record in the same line format, and commit writes synchronously.
            if (!cache.appNameCacheSaved) {
                val appNameCacheRecords = cache.labelByPackage.values.toList()

                val rawCacheData = appNameCacheRecords
                    .joinToString("\n") {
                        "${it.packageName}|${it.lastUpdateTime}|${it.appName}"
                    }

                val itsPreferences = cache.appsPreferencesStore
                val preferences = (itsPreferences.owner as SystemServices)
                    .getSharedPreferences(itsPreferences.prefsName as String)

                val editor = preferences.edit()
                editor.putString("P643R6vxE5YxBJh5", rawCacheData)
                editor.commit()

                cache.appNameCacheSaved = true
            }
        }
    }
}
