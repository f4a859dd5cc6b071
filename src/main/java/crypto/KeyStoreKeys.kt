package crypto

import android.content.Context
import hr.telleza.android.kommons.storage.EncryptedValue
import hr.telleza.android.kommons.storage.keystore.KeyStoreHelper
import java.security.KeyPair
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.RSAKeyGenParameterSpec
import prefs.WrappedKeySource

/**
 * The app's RSA key pair under [alias] in the Android key store, made on first use (ten years,
 * exponent F4, provider defaults for size and block mode).
 */
private fun rsaKeyPair(alias: String, context: Context): KeyPair =
    synchronized(KeyStoreHelper.getInstance()) {
        val helper = KeyStoreHelper.getInstance()
        val private = helper.loadPrivateKey(alias, "AndroidKeyStore", null, null)
        val public = helper.loadPublicKey(alias, "AndroidKeyStore", null, null)
        if (private != null && public != null) KeyPair(public, private)
        else helper.createKeyPair(
            context, alias, "RSA", "AndroidKeyStore", 10, RSAKeyGenParameterSpec.F4, -1, "", false, false
        )
    }

fun getRsaPrivateKey(alias: String, context: Context): PrivateKey = rsaKeyPair(alias, context).private

fun getRsaPublicKey(alias: String, context: Context): PublicKey = rsaKeyPair(alias, context).public

/**
 * Keeps [bytes] encrypted in memory under a fresh AES key wrapped with the app's RSA key; the
 * caller's array is left as it was.
 */
fun encryptValue(bytes: ByteArray, context: Context): EncryptedValue =
    EncryptedValue(bytes.clone(), WrappedKeySource(context.applicationContext))

/**
 * A new RSA key pair under [alias] in the Android key store (ten years, exponent F4), optionally
 * usable only after the user authenticates.
 */
fun generateRsaKeyPair(
    alias: String,
    context: Context,
    keySize: Int,
    blockMode: String,
    userAuthenticationRequired: Boolean,
    unlockedDeviceRequired: Boolean,
): KeyPair = KeyStoreHelper.getInstance().createKeyPair(
    context, alias, "RSA", "AndroidKeyStore", 10, RSAKeyGenParameterSpec.F4, keySize, blockMode,
    userAuthenticationRequired, unlockedDeviceRequired
)
