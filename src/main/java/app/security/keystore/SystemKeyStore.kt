/*
 * Fulfils the same provider contract as AndroidKeyStoreManager. The hardware check and both create
 * methods delegate to that object, while the three loads open the key store directly. Each load
 * makes a fresh KeyStore of storeType, loads it with loadStoreParameter and reads the alias with
 * no password, so no store state is kept between calls.
 */
package app.security.keystore

import android.content.Context
import logging.Logger
import java.math.BigInteger
import java.security.Key
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import javax.crypto.SecretKey

object SystemKeyStore : KeyStoreProvider {

    override fun isAvailable() = true

    /**
     * Any failure, including one from getKey, is logged and reported as false.
     */
    override fun isKeyInsideSecureHardware(provider: String, getKey: () -> Key): Boolean {
        return try {
            AndroidKeyStoreManager.getKeyInfo(provider, getKey()).isInsideSecureHardware
        } catch (e: Exception) {
            Logger.logException(e)
            false
        }
    }

    override fun createSecretKey(
        keyAlias: String,
        algorithm: String,
        keySize: Int,
        provider: String,
        blockMode: String,
        paddingScheme: String,
        randomizedEncryptionRequired: Boolean,
        userAuthenticationRequired: Boolean,
        unlockedDeviceRequired: Boolean
    ): SecretKey = AndroidKeyStoreManager.createSecretKey(
        keyAlias,
        algorithm,
        keySize,
        provider,
        blockMode,
        paddingScheme,
        randomizedEncryptionRequired,
        userAuthenticationRequired,
        unlockedDeviceRequired
    )


    override fun createKeyPair(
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
    ) = AndroidKeyStoreManager.createKeyPair(
        context,
        keyAlias,
        algorithm,
        provider,
        validityYears,
        serialNumber,
        keySize,
        blockMode,
        userAuthenticationRequired,
        unlockedDeviceRequired
    )


    override fun loadSecretKey(
        keyAlias: String,
        storeType: String,
        loadStoreParameter: KeyStore.LoadStoreParameter?,
        protectionParameter: KeyStore.ProtectionParameter?
    ): SecretKey? {
        // A KeyStore must be loaded before any read, or getKey throws KeyStoreException.
        val keyStore = KeyStore.getInstance(storeType).also { it.load(loadStoreParameter) }

        // For an absent alias getKey returns null and the cast passes it through, but an alias
        // holding a private key makes this cast throw ClassCastException.
        return keyStore.getKey(keyAlias, null) as SecretKey?
    }

    override fun loadPrivateKey(
        keyAlias: String,
        storeType: String,
        loadStoreParameter: KeyStore.LoadStoreParameter?,
        protectionParameter: KeyStore.ProtectionParameter?
    ): PrivateKey? {
        val keyStore = KeyStore.getInstance(storeType).also { it.load(loadStoreParameter) }

        // An absent alias gives null, while an alias holding a secret key makes the cast throw
        // ClassCastException.
        return keyStore.getKey(keyAlias, null) as PrivateKey?
    }

    override fun loadPublicKey(
        keyAlias: String,
        storeType: String,
        loadStoreParameter: KeyStore.LoadStoreParameter?,
        protectionParameter: KeyStore.ProtectionParameter?
    ): PublicKey? {
        val keyStore = KeyStore
            .getInstance(storeType)
            .also { it.load(loadStoreParameter) }

        // getCertificate returns null for a missing alias or an entry without a certificate, such
        // as a secret key, and the safe call turns that into null.
        return keyStore.getCertificate(keyAlias)?.publicKey
    }
}
