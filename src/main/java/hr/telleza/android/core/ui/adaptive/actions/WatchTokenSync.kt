/*
 * Sends the pair's value to the watch through WatchSync.syncJWT, using an empty string when the
 * value is null.
 */
package hr.telleza.android.core.ui.adaptive.actions

import app.adaptive.ScreenManagerActivity
import hr.telleza.android.core.ui.watch.WatchSync
import hr.telleza.services.ae.core.android.model.KeyValuePair

suspend fun syncWatchToken(activity: ScreenManagerActivity, keyValuePair: KeyValuePair) {
    WatchSync.syncJWT(
        activity,
        (keyValuePair.value ?: "")
    )
}
