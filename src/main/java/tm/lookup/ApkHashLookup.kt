package tm.lookup

import app.remote.messages.SystemServices
import apps.HashesPreferences

/** The stored APK hash with the update time it was computed for; null when none is stored. */
class ApkHashLookup(val hashes: HashesPreferences): () -> Pair<String, Long>? {
    override fun invoke(): Pair<String, Long>? {
        val prefs = (hashes.owner as SystemServices).getSharedPreferences(hashes.prefsName as String)
        return prefs.all.entries.firstOrNull()?.let { it.key to it.value as Long }
    }
}
