/*
 * Registers a new HMAC key with the server in the background and keeps a local copy. On the IO
 * dispatcher it generates a key, encrypts it with the server's RSA modulus and exponent, and sends
 * it Base64 encoded through storeHMAC. Only after that call returns does it store the key
 * encrypted under the token key name. The Deferred yields a result with Unit on success, or with
 * the caught exception.
 */
package hr.telleza.android.kommons.remoting.protocol.auth

import android.util.Base64
import app.action.SeedRandom
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.storage.KSSharedPreferences
import hr.telleza.android.ui.erste.ErsteApplication
import hr.fenlevik.mobile.smap.services.authentication.android.AuthenticationServiceClient
import hr.fenlevik.mobile.smap.services.authentication.android.model.SecretPair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import logging.Logger
import app.errors.CallResult
import authentication.AuthenticationService

object KommonAuthJobs {

    /**
     * Priprema i salje novi HMAC na serveru
     * @param clientProvider callServer klijent za server
     * @param keyProvider dobavlja HMAC kljuc
     */
    fun registerNewHMACKeyAsync(
        clientProvider: CoreUiApplication,
        keyProvider: CoreUiApplication,
        coroutineScope: CoroutineScope
    ) = keyProvider.tokenConfig.tokenKey.let { keyLocalName ->
        coroutineScope.async(Dispatchers.IO) {
            try {
                val keyHandler = keyProvider.createRemotingAuth()

                val key = keyHandler.generateKey()

                val encryptedKey =
                        SeedRandom.encrypt(
                            keyHandler.serverRsaKeyModulus,
                            keyHandler.serverRsaKeyExponent,
                            key
                        )

                val encryptedValue =
                        Base64.encodeToString(encryptedKey, Base64.NO_WRAP)

                val param = SecretPair("HMAC", encryptedValue)

                // Both casts assume these concrete types. A mismatch throws ClassCastException,
                // which is caught below and returned as a failed result.
                val service = (clientProvider as ErsteApplication)
                    .getClient(AuthenticationService::class, "storeHMAC") as AuthenticationService

                (service as AuthenticationServiceClient)
                    .storeHMAC(keyHandler.serverRsaKeyId, listOf(param))

                // This runs only if storeHMAC returns without throwing, so a failed registration
                // leaves the stored key under this name unchanged.
                val editor = (keyHandler.preferences as KSSharedPreferences).edit()

                editor.putEncrypted(keyLocalName, key)

                editor.apply()

                // Overwrites the raw key bytes with zeros once they are handed to storage.
                key.fill(0)

                CallResult(Unit)
            } catch (e: Exception) {
                Logger.d(e, "Error storing HMAC key")

                CallResult(null, e)
            }
        }
    }
}
