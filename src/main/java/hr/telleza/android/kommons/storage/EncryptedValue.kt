/*
 * Encrypts a byte array with AES in CTR mode as soon as it is constructed, keeps only the
 * ciphertext and wipes the caller's array. The key and IV both come from the KeySource. An alias
 * resolves to a key in the Android key store, created on first use. A wrapped source gets a fresh
 * random key on each encryption, stores it RSA-encrypted in its keyData and unwraps it on decrypt.
 * A PlainTextKeySourceProvider uses its keyData bytes directly. decrypt reuses the source's IV and
 * resolves the key again, so the source must still hold the same key material.
 */
package hr.telleza.android.kommons.storage

import android.security.keystore.KeyProperties
import crypto.getRsaPrivateKey
import crypto.getRsaPublicKey
import hr.telleza.android.kommons.storage.keystore.KeyStoreHelper
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import prefs.AliasKeySource
import prefs.KeySource
import prefs.PlainTextKeySourceProvider
import prefs.WrappedKeySource
import app.action.SeedRandom

class EncryptedValue(value: ByteArray, val keySource: KeySource) {

    val encryptedData: ByteArray

    init {
        // Passing true makes a wrapped source generate a new key and overwrite its keyData, so a
        // source holds the key of only the last value encrypted with it.
        val key = resolveKey(true)
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(keySource.iv))
        encryptedData = cipher.doFinal(value)
        // Wipe the plain data once it is encrypted
        value.fill( 0x00 )
    }

    /**
     * CTR with NoPadding keeps the output the same length as the ciphertext.
     */
    fun decrypt(): ByteArray {
        val key = resolveKey(false)
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(keySource.iv))
        return cipher.doFinal(encryptedData)
    }

    /**
     * The flag matters only for wrapped sources, choosing between generating and unwrapping a key;
     * the other sources ignore it.
     */
    fun resolveKey( keyPhaseEncryption: Boolean ): SecretKey =
        when( val ks = keySource ) {
            is AliasKeySource -> {
                val alias = ks.alias
                // Load the key from the Android key store, creating it on first use
                synchronized(KeyStoreHelper.getInstance() ) {
                    // Locking on the shared helper stops two threads from both finding the alias
                    // missing and creating the key twice; a null load falls through to creating a
                    // 128-bit AES key for CTR/NoPadding.
                    KeyStoreHelper.getInstance().loadSecretKey(alias, "AndroidKeyStore", null, null) ?:
                        KeyStoreHelper.getInstance().createSecretKey(
                            alias,
                            KeyProperties.KEY_ALGORITHM_AES,
                            128,
                            "AndroidKeyStore",
                            "CTR",
                            "NoPadding",
                            false,
                            false,
                            false
                        )
                }
            }
            is WrappedKeySource -> {
                // A fresh AES key is generated on encryption and stored wrapped with RSA
                val containerKey = if (keyPhaseEncryption) {
                    // 16 bytes gives a 128-bit AES key.
                    val containerKey = ByteArray(16)
                    SeedRandom.fill(containerKey)
                    val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                    cipher.init(Cipher.ENCRYPT_MODE, getRsaPublicKey("KSSPLKey", ks.context))
                    val keyData = cipher.doFinal(containerKey)
                    ks.keyData = keyData
                    containerKey
                } else {
                    val containerKey: ByteArray
                    val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                    cipher.init(Cipher.DECRYPT_MODE, getRsaPrivateKey("KSSPLKey", ks.context))
                    // This needs the keyData written during the encryption phase.
                    containerKey = cipher.doFinal(ks.keyData)
                    containerKey
                }
                SecretKeySpec(containerKey, KeyProperties.KEY_ALGORITHM_AES)
            }
            is PlainTextKeySourceProvider -> SecretKeySpec(ks.keyData, KeyProperties.KEY_ALGORITHM_AES)
        }

    companion object {
        val keyStoreLazy = lazy { KeyStoreHelper.getInstance() }
    }

}
