/*
 * A SharedPreferences.Editor that queues puts, removals and clears as Change objects and records
 * which keys they touch. apply and commit both pass the queue to KSSharedPreferences.applyChanges
 * and write the resulting ChangeSet with writeData. They then notify each listener that is still
 * reachable, once per changed key, and both block the calling thread until this finishes.
 * putEncrypted runs byte arrays through encryptValue before queueing them, and strict decides
 * whether a failed encryption throws or the raw bytes are stored instead.
 */
package hr.telleza.android.kommons.storage

import android.content.SharedPreferences
import crypto.encryptValue
import kotlinx.coroutines.runBlocking
import logging.Logger
import preferences.Change
import preferences.ChangeSet
import preferences.Clear
import preferences.Put
import preferences.Remove

class EncryptingPreferencesEditor(val preferences: KSSharedPreferences, val strict: Boolean) : SharedPreferences.Editor {

    /**
     * Order matters here, because clear inserts at the front so it is applied before the puts and
     * removals of the same edit.
     */
    val changes: ArrayList<Change> = ArrayList()
    /**
     * Keeping the keys in a linked set means each key is reported once, in the order it was first
     * touched.
     */
    val changedKeys: MutableSet<String> = LinkedHashSet()

    // Applies the pending changes, writes them to storage, then tells every live listener about each changed key
    private suspend fun notifyListeners(): ChangeSet {
        val result = preferences.applyChanges( changes )
        preferences.writeData( result )
        // The queue is emptied only after writing succeeds, so if applyChanges or writeData
        // throws, the changes stay queued in this editor.
        changes.clear()
        val prefs = preferences
        // Listeners are held through references, and any whose get() returns null are skipped.
        val listeners = prefs.listeners.mapNotNull { reference -> reference.get() }
        listeners.forEach { listener ->
            changedKeys.forEach { key ->
                listener.onSharedPreferenceChanged(prefs, key)
            }
        }
        changedKeys.clear()
        return result
    }

    override fun apply() {
        runBlocking {
            notifyListeners()
        }
    }

    fun putEncrypted( key: String, value: ByteArray ): EncryptingPreferencesEditor {
        // Outside strict mode a failed encryption falls back to storing a copy of the raw value,
        // which the caller may wipe as it does after encryption
        try {
            EncryptedValue.keyStoreLazy
            addChange( encryptValue( value, preferences.context ), key )
        } catch (t: Throwable) {
            // In strict mode the error propagates and nothing is queued for the key.
            if ( strict ) throw t else addChange( value.clone(), key )
        }
        return this
    }

    fun addChange( value: Any?, key: String ) {
        changes.add(
            Put(
                key,
                value
            )
        )
        changedKeys.add( key )
    }

    override fun clear(): SharedPreferences.Editor {
        changes.add(
            0,
            Clear
        )
        // The keys are taken from the stored data at call time, so every existing key is reported
        // even if the edit puts it back.
        changedKeys.addAll(preferences.data.keys)
        return this
    }

    override fun commit(): Boolean {
        Logger.warn("Using commit is **severely** discouraged, please use apply instead")
        runBlocking {
            notifyListeners()
        }
        // Failures surface as exceptions rethrown by runBlocking, not as a false return.
        return true
    }

    fun addRemoval( key: String ): EncryptingPreferencesEditor {
        changes.add(
            Remove(
                key
            )
        )
        changedKeys.add( key )
        return this
    }

    override fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor {
        addChange( value, key )
        return this
    }

    override fun putFloat(key: String, value: Float): SharedPreferences.Editor {
        addChange( value, key )
        return this
    }

    override fun putInt(key: String, value: Int): SharedPreferences.Editor {
        addChange( value, key )
        return this
    }

    override fun putLong(key: String, value: Long): SharedPreferences.Editor {
        addChange( value, key )
        return this
    }

    override fun putString(key: String, value: String?): SharedPreferences.Editor {
        addChange( value, key )
        return this
    }

    override fun putStringSet(key: String, values: MutableSet<String>?): SharedPreferences.Editor {
        addChange( values, key )
        return this
    }

    override fun remove(key: String): SharedPreferences.Editor {
        addRemoval( key )
        return this
    }

}
