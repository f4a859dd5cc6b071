/*
 * Keeps per-token values in one KSSharedPreferences store named "actinf", which is opened lazily
 * on first access with an expiration value of 24. Each key is a fixed prefix followed by the token
 * id, so several tokens share the store without overwriting each other.
 */
package hr.telleza.android.kommons.token

import android.content.Context
import hr.telleza.android.kommons.storage.KSSharedPreferences

/**
 * Holds per-token values (DL ID, token, token info, serial number, IV) in the "actinf" storage.
 */
class TokenInfoHolder(
    private val context: Context
) {

    val preferences: KSSharedPreferences by lazy {
        KSSharedPreferences.getSharedStorage(context, SS_NAME, true, VALUE_EXPIRATION_TIME)
    }

    /**
     * For example, id "7" queues removal of "dlId7", "tk7", "tpInfo7", "tsn7" and "iv7", then
     * applies all five together.
     */
    fun clear(id: String) {
        val editor = preferences.edit()
        editor.addRemoval(KEY_DL_ID + id)
        editor.addRemoval(KEY_TK + id)
        editor.addRemoval(KEY_TP_INFO + id)
        editor.addRemoval(KEY_TOKEN_SERIAL_NUMBER + id)
        editor.addRemoval(KEY_IV + id)
        editor.apply()
    }

    /**
     * Only the serial-number key for this id changes. The other four keys are left as they are.
     */
    fun setTokenSerialNumber(id: String, tokenSN: String) {
        val editor = preferences.edit()
        editor.addChange(tokenSN, KEY_TOKEN_SERIAL_NUMBER + id)
        editor.apply()
    }

    companion object {
        private const val SS_NAME = "actinf"
        private const val VALUE_EXPIRATION_TIME = 24
        private const val KEY_DL_ID = "dlId"
        private const val KEY_TK = "tk"
        private const val KEY_TP_INFO = "tpInfo"
        private const val KEY_TOKEN_SERIAL_NUMBER = "tsn"
        private const val KEY_IV = "iv"
    }
}
