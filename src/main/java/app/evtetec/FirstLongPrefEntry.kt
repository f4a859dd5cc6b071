package app.evtetec

import apps.PreferencesStore

/**
 * Returns the first Long-valued entry of the store, in the map's iteration order, or null when no
 * value is a Long.
 */
internal class FirstLongPrefEntry(
    private val prefsRef: PreferencesStore,
) : () -> Pair<String, Long>? {
    override fun invoke(): Pair<String, Long>? {
        return prefsRef.holder.getSharedPreferences(prefsRef.store)
            .all.mapNotNull { (key, value) ->
                when (value) {
                    is Long -> key to value

                    else -> null
                }
            }.firstOrNull()
    }
}
