/*
 * Returns the first preference entry holding a Long value, as a key-value pair, from the
 * preferences named by prefsRef, or null when no entry holds a Long.
 */
package app.evtetec

import app.remote.messages.SystemServices
import apps.HashesPreferences

internal class FirstLongPrefEntry(
    private val prefsRef: HashesPreferences,
) : () -> Pair<String, Long>? {
    override fun invoke(): Pair<String, Long>? {
        return (prefsRef.owner as SystemServices).getSharedPreferences(prefsRef.prefsName as String)
            .all.mapNotNull { (key, value) ->
                when (value) {
                    is Long -> key to value

                    else -> null
                }
            }.firstOrNull()
    }
}
