/*
 * Creates and reads keys for a key store provider through the standard JCA factories. Secret keys
 * and key pairs are both built from a KeyGenParameterSpec with encrypt and decrypt purposes, and
 * the unlocked-device flag is applied only from SDK P on. The loads go through KeyStoreHelper and
 * keep the returned entry only if it is the wanted kind. getKeyInfo also serves SystemKeyStore,
 * and both hardware checks shown turn any failure into false.
 */
package app.security.keystore

import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import hr.telleza.android.kommons.storage.keystore.KeyStoreHelper
import logging.Logger
import java.math.BigInteger
import java.security.Key
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.spec.InvalidKeySpecException
import java.util.Calendar
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.security.auth.x500.X500Principal

/**
 * Stateless singleton; isAvailable returns true without checking the device.
 */
object AndroidKeyStoreManager : KeyStoreProvider {

    override fun isAvailable() = true

    @JvmStatic
    @Throws(NoSuchAlgorithmException::class, NoSuchProviderException::class, InvalidKeySpecException::class)
    fun getKeyInfo(provider: String, key: Key): KeyInfo {
        // Secret keys need SecretKeyFactory, while private and public keys need KeyFactory.
        // SecretKeyFactory.getKeySpec returns a plain KeySpec, so the cast is required there,
        // whereas KeyFactory's generic form already returns KeyInfo. A provider that cannot give
        // KeyInfo throws InvalidKeySpecException.
        return if (key is SecretKey) {
            SecretKeyFactory
                .getInstance(key.algorithm, provider)
                .getKeySpec(key, KeyInfo::class.java) as KeyInfo

        } else {
            KeyFactory
                .getInstance(key.algorithm, provider)
                .getKeySpec(key, KeyInfo::class.java)
        }
    }

    /**
     * @return whether the key is inside secure hardware, or false when its key info can't be read
     */
    override fun isKeyInsideSecureHardware(provider: String, getKey: () -> Key): Boolean {
        return try {
            // getKey is called inside the try, so an exception while fetching the key is also
            // logged and reported as false, not only one while reading its info.
            getKeyInfo(provider, getKey()).isInsideSecureHardware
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
    ): SecretKey {
        // The Cipher later used with this key must match the single block mode and padding set
        // here. With randomizedEncryptionRequired true, the caller cannot supply its own IV when
        // encrypting.
        val keyGenerator = KeyGenerator.getInstance(algorithm, provider)
        val keySpec = KeyGenParameterSpec
            .Builder(
                keyAlias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
            .setKeySize(keySize)
            .setBlockModes(blockMode)
            .setEncryptionPaddings(paddingScheme)
            .setRandomizedEncryptionRequired(randomizedEncryptionRequired)
            .setUserAuthenticationRequired(userAuthenticationRequired)
            .also {
                // Below SDK P, unlockedDeviceRequired is ignored rather than rejected.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    it.setUnlockedDeviceRequired(unlockedDeviceRequired)
                }
            }
            .build()
        // With the Android key store provider, generateKey stores the key under keyAlias, and
        // generating again under an existing alias replaces that entry.
        keyGenerator.init(keySpec)
        return keyGenerator.generateKey()
    }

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
    ): KeyPair {
        // startDate is read before add because now is mutated in place. add keeps calendar rules,
        // so 29 Feb plus one year gives 28 Feb.
        val now = Calendar.getInstance()
        val startDate = now.time
        now.add(Calendar.YEAR, validityYears)
        val endDate = now.time

        // The certificate subject joins the alias and package name; for example, alias main in
        // package a.b gives CN=main, OU=a.b.
        val builder = KeyGenParameterSpec
            .Builder(
                keyAlias,
                KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT
            )
            .setCertificateSubject(
                X500Principal(
                    "CN=".plus(keyAlias).plus(", OU=")
                        .plus(context.packageName)
                )
            )
            .setCertificateSerialNumber(serialNumber)
            .setKeyValidityStart(startDate)
            .setKeyValidityEnd(endDate)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
            .setUserAuthenticationRequired(
                userAuthenticationRequired
            )
            .also {
                // A keySize of zero or below and an empty blockMode leave the provider defaults,
                // so callers can pass those values to mean unset.
                if (keySize > 0) it.setKeySize(keySize)
                if (blockMode.isNotEmpty()) it.setBlockModes(blockMode)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    it.setUnlockedDeviceRequired(unlockedDeviceRequired)
                }
            }

        val spec = builder.build()
        val keyPairGenerator = KeyPairGenerator.getInstance(algorithm, provider)
        keyPairGenerator.initialize(spec)

        // generateKeyPair keeps the private key and a self-signed certificate under keyAlias;
        // loadPrivateKey and loadPublicKey read them back from that entry.
        return keyPairGenerator.generateKeyPair()
    }

    /**
     * The loads read the key store entry of the alias; an absent alias or another kind of entry
     * gives null.
     */
    override fun loadSecretKey(
        keyAlias: String,
        storeType: String,
        loadStoreParameter: KeyStore.LoadStoreParameter?,
        protectionParameter: KeyStore.ProtectionParameter?
    ) = KeyStoreHelper.loadEntry(
        KeyStoreHelper.INSTANCE, keyAlias, storeType, loadStoreParameter, protectionParameter
    ).let { entry -> (entry as? KeyStore.SecretKeyEntry)?.secretKey }

    /**
     * Only a PrivateKeyEntry yields a key, so a secret key under the same alias gives null here.
     */
    override fun loadPrivateKey(
        keyAlias: String,
        storeType: String,
        loadStoreParameter: KeyStore.LoadStoreParameter?,
        protectionParameter: KeyStore.ProtectionParameter?
    ) = KeyStoreHelper.loadEntry(
        KeyStoreHelper.INSTANCE, keyAlias, storeType, loadStoreParameter, protectionParameter
    ).let { entry -> (entry as? KeyStore.PrivateKeyEntry)?.privateKey }

    /**
     * The public key is taken from the certificate of a PrivateKeyEntry, so a pair made by
     * createKeyPair is found, while a trusted-certificate entry on its own gives null.
     */
    override fun loadPublicKey(
        keyAlias: String,
        storeType: String,
        loadStoreParameter: KeyStore.LoadStoreParameter?,
        protectionParameter: KeyStore.ProtectionParameter?
    ) = KeyStoreHelper.loadEntry(
        KeyStoreHelper.INSTANCE, keyAlias, storeType, loadStoreParameter, protectionParameter
    ).let { entry -> (entry as? KeyStore.PrivateKeyEntry)?.certificate?.publicKey }
}
