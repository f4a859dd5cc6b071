package prefs

import android.content.Context
import app.action.SeedRandom

/**
 * Where the AES/CTR key of an EncryptedValue comes from, with the value's own random IV.
 */
sealed class KeySource {
    val iv: ByteArray = ByteArray(16).also { SeedRandom.nextBytes(it) }
}

/** The AES key kept in the Android key store under [alias]. */
class AliasKeySource(val alias: String) : KeySource()

/** A fresh AES key per value, kept as [keyData] wrapped with the app's RSA key. */
class WrappedKeySource(val context: Context) : KeySource() {
    lateinit var keyData: ByteArray
}

/** A fresh AES key per value, kept in memory as it is, for when the key store is unavailable. */
class PlainTextKeySourceProvider : KeySource() {
    val keyData: ByteArray = ByteArray(16).also { SeedRandom.nextBytes(it) }
}
