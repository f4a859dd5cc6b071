package app.bootstrap

import android.util.Log
import app.threads.SdkThread
import app.action.AppUtils
import app.messages.LogTags
import app.remote.messages.ServerConfiguration
import app.remote.messages.SdkComponents
import app.remote.messages.ThreatReporter
import app.util.HashUtils

class ScreenUpdater(
    private val tracker: ThreatReporter,
    private val screenId: String,
) : () -> Unit {
    override fun invoke() {
        // A repeated screen id is dropped here; lastError holds the last id accepted, so
        // back-to-back duplicates never start a second collector.
        if (screenId == tracker.lastError) {
            if (AppUtils.enabled) {
                val tag = LogTags.tagFor(tracker)
                "Screen with same id ${screenId}, skipping...".lines().forEach { Log.w(tag, it) }
            }
        } else {
            // Stored before the filter check, so an id the filter rejects still suppresses an
            // immediate repeat of itself.
            tracker.lastError = screenId
            ThreatReporter.withActiveRuntime(tracker) {
                val screenPredicate = it.serverConfiguration.value.screenIdFilterPatterns
                val matching = HashUtils.filterMatching(listOf(screenId), screenPredicate)

                // matching contains `screenId` if target instance `screenIdPredicate(screenId) == true`
                if (matching.isNotEmpty()) {
                    // Collection runs on its own GET_DATA thread, so invoke returns without
                    // waiting for it.
                    SdkThread(ThreadRole.GET_DATA, ScreenDataCollector(tracker, it, screenId)).start()
                    if (tracker.enabled) Log.d("pltm", "(${HashUtils.threadTag()}) Screen: $screenId")
                } else {
                    if (AppUtils.enabled) {
                        val tag = LogTags.tagFor(tracker)
                        "Screen id $screenId does not comply with the screenIdPredicate".lines()
                            .forEach { line -> Log.i(tag, line) }
                    }
                }
            }
        }
    }
}
