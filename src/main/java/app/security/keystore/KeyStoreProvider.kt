package app.security.keystore

import android.content.Context
import java.math.BigInteger
import java.security.Key
import java.security.KeyPair
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import javax.crypto.SecretKey

/**
 * The key store as the encrypted preferences use it: keys are created in it and loaded back by
 * alias. [AndroidKeyStoreManager] and [SystemKeyStore] implement it.
 */
interface KeyStoreProvider {

    fun isAvailable(): Boolean

    fun isKeyInsideSecureHardware(provider: String, getKey: () -> Key): Boolean

    fun createSecretKey(
        keyAlias: String,
        algorithm: String,
        keySize: Int,
        provider: String,
        blockMode: String,
        paddingScheme: String,
        randomizedEncryptionRequired: Boolean,
        userAuthenticationRequired: Boolean,
        unlockedDeviceRequired: Boolean
    ): SecretKey

    fun createKeyPair(
        context: Context,
        keyAlias: String,
        algorithm: String,
        provider: String,
        validityYears: Int,
        serialNumber: BigInteger,
        keySize: Int,
        blockMode: String,
        userAuthenticationRequired: Boolean,
        unlockedDeviceRequired: Boolean
    ): KeyPair

    fun loadSecretKey(
        keyAlias: String,
        storeType: String,
        loadStoreParameter: KeyStore.LoadStoreParameter?,
        protectionParameter: KeyStore.ProtectionParameter?
    ): SecretKey?

    fun loadPrivateKey(
        keyAlias: String,
        storeType: String,
        loadStoreParameter: KeyStore.LoadStoreParameter?,
        protectionParameter: KeyStore.ProtectionParameter?
    ): PrivateKey?

    fun loadPublicKey(
        keyAlias: String,
        storeType: String,
        loadStoreParameter: KeyStore.LoadStoreParameter?,
        protectionParameter: KeyStore.ProtectionParameter?
    ): PublicKey?

    /** The AES/GCM key under [keyAlias] in the Android key store, created on first use. */
    fun refreshAesKey(keyAlias: String): SecretKey =
        loadSecretKey(keyAlias, "AndroidKeyStore", null, null) ?: createSecretKey(
            keyAlias, "AES", 256, "AndroidKeyStore", "GCM", "NoPadding", true, false, false
        )
}
