package hr.telleza.android.kommons.app

import prefs.StorageProvider

/**
 * The application as the token code reads its settings (the PIN derivation chosen per token): the
 * app's shared storage.
 */
interface BaseApplication {
    fun getSettings(): StorageProvider
}
