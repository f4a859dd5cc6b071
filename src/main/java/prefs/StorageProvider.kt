package prefs

import android.content.SharedPreferences

/**
 * The app's key-value storage as its callers read and edit it: the shared preferences that
 * KSSharedPreferences keeps encrypted.
 */
interface StorageProvider : SharedPreferences
