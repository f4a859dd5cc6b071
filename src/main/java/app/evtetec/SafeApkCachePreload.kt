/*
 * Rebuilds the APK hash cache while holding its lock. It clears the map, reloads path, update-time
 * and hash records from the APK_HASHES preference, then checks each installed package concurrently
 * and recomputes any hash that is missing or whose update time changed. The stale flag links the
 * phases: it is true after loading or saving, any recomputation sets it false, and a false value
 * triggers the save. Any Throwable from the run is logged rather than thrown.
 */
package app.evtetec

import android.util.Log
import app.action.AppUtils
import app.hooks.AppHooks
import app.messages.LogTags
import app.remote.messages.SystemServices
import app.support.Diagnostics
import apps.ApkHashRecord
import apps.AppHashProvider
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking
import tracking.CallTracker

internal class SafeApkCachePreload(
    private val cache: AppHashProvider,
) : () -> Unit {
    override fun invoke() {
        try {
            synchronized(cache.apkHashCache) {
                CallTracker.track(cache, "preloadApkCache()") {
                    CallTracker.track(cache, "preloadApkCacheFromPreferences()") {
                        // Clearing first drops in-memory entries that preferences do not hold, so
                        // the map starts from the stored state alone.
                        cache.apkHashCache.clear()

                        val itsPreferences = cache.hashesPreferences
                        val preferences = (itsPreferences.owner as SystemServices)
                            .getSharedPreferences(itsPreferences.prefsName as String)

                        val cachedApkHashes = preferences.getString(
                            "APK_HASHES",
                            null,
                        )

                        // Lines read apkPath|lastUpdateTime|hash. A line with other than three
                        // tokens, or with a time that is not a number, is skipped, and a missing
                        // preference leaves the map empty.
                        val apkHashRecords = if (cachedApkHashes != null) {
                            cachedApkHashes.split("\n").mapNotNull { record ->
                                val tokens = record.split("|")
                                if (tokens.size == 3) {
                                    try {
                                        ApkHashRecord(
                                            apkPath = tokens[0],
                                            lastUpdateTime = tokens[1].toLong(),
                                            hash = tokens[2],
                                        )
                                    } catch (e: NumberFormatException) {
                                        if (AppUtils.enabled) {
                                            val tag = LogTags.tagFor(
                                                ApkHashRecord.defaultHasher,
                                            )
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
                            null
                        }

                        apkHashRecords?.forEach { apkHashRecord ->
                            cache.apkHashCache[apkHashRecord.apkPath] = apkHashRecord
                        }

                        // the cache matches what the preferences hold
                        cache.stale = true
                    }

                    // The coroutine context combines the memory buffer's job, dispatcher and
                    // exception handler, so the hashing runs on that dispatcher under that job.
                    val buffer = cache.contextRepository.memoryBuffer
                    val dispatchedContext = buffer.job.plus(buffer.dispatcher.value)
                    val coroutineContext = dispatchedContext.plus(buffer.exceptionHandler.value)
                    runBlocking(coroutineContext) {
                        val packages = cache.appsCache.installedPackages
                        val deferredArray = ArrayList<Deferred<ApkHashRecord>>(packages.size)
                        for (packageInfo in packages) {
                            // Once initialized is set, no further packages are started, but
                            // runBlocking still waits for async children that were already
                            // launched before it returns.
                            if (cache.initialized.get()) {
                                return@runBlocking
                            }

                            val deferred = async {
                                // The sourceDir path is the cache key, matching the apkPath field
                                // of stored records.
                                val apkPath = packageInfo.applicationInfo.sourceDir
                                val cachedApkHash = cache.apkHashCache[apkPath]

                                if (cachedApkHash != null) {
                                    val lastUpdateTime = packageInfo.lastUpdateTime
                                    // A matching update time reuses the stored hash: a cached time
                                    // of 5 against a package time of 5 is kept, while a package
                                    // time of 7 forces a recompute.
                                    if (cachedApkHash.lastUpdateTime == lastUpdateTime) {
                                        cachedApkHash
                                    } else {
                                        val freshApkHashRecord =
                                            AppHooks.createApkInfo(packageInfo)
                                        cache.apkHashCache[apkPath] = freshApkHashRecord

                                        // Clearing stale records that the map now differs from
                                        // preferences, which makes the save below run.
                                        cache.stale = false

                                        freshApkHashRecord
                                    }
                                } else {
                                    // A package with no cached record is always hashed and stored.
                                    val freshApkHashRecord =
                                        AppHooks.createApkInfo(packageInfo)
                                    cache.apkHashCache[apkPath] = freshApkHashRecord

                                    cache.stale = false

                                    freshApkHashRecord
                                }
                            }

                            deferredArray += deferred
                        }
                        // awaitAll throws if any hashing task failed, and in that case the run
                        // skips the save and ends in the outer catch.
                        deferredArray.awaitAll()
                    }

                    // Each record is written in its own string form, one per line, and stale is
                    // set back to true after the synchronous commit.
                    if (!cache.stale) {
                        CallTracker.track(cache, "saveApkHashesToPreferences()") {
                            val rawCacheData = cache.apkHashCache.values
                                .joinToString("\n")

                            val itsPreferences = cache.hashesPreferences
                            val preferences = (itsPreferences.owner as SystemServices)
                                .getSharedPreferences(itsPreferences.prefsName as String)

                            val editor = preferences.edit()
                            editor.putString("APK_HASHES", rawCacheData)
                            editor.commit()

                            cache.stale = true
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            Diagnostics.logger.logError("ConsumingError", e)
        }
    }
}
