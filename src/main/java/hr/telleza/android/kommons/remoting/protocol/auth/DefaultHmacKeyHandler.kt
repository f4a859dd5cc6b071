package hr.telleza.android.kommons.remoting.protocol.auth

import android.content.Context
import app.action.SeedRandom
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.android.kommons.storage.EncryptedValue
import hr.telleza.android.kommons.storage.KSSharedPreferences
import app.support.BelteTraSupport

/**
 *
 * Realizacija primanja, generiranja i spremanja HMC ključa
 *
 */
class DefaultHmacKeyHandler(private val context: Context, private val keyName: String) {

    /**
     * ID servera kojem suklljuc pripada [serverRsaKeyModulus]
     */
    val serverRsaKeyId = "1000000"

    /**
     * Modulus javnog kljuca servera
     */
    // The settings bank.rsaModulus and bank.rsaExponent (hex) give another server's key, such as the
    // local stand-in's.
    val serverRsaKeyModulus: String = System.getProperty("bank.rsaModulus", "bea1a74615b67f87ee83ad768ab9b05766601f38f44b879d6bac02c6ed6ed57c6fa422e9eea5571546204f42c445b5a813e626af261a7ba44360532f4241a800fefc5173b056b2c5f722ac332e5a2da95539c867c87106bb07afd1060dd0d779230ef8aecfed2424fcef2f09374ca0c5ea40f68dd405fae369049d64db4695426148c11337d4f3c1d39410dd58bff1958253372c0a4c2830e699885c903ff8a9962f4f10986393074250a9065daea151441fccbb060f827a41859dddffc8d6ab22afafcfebfddb835c54a76551c9ce933a5108bd558f35e07f5b57f753c92ba23c6243cb83d34fd0f3c1ecdea22d6bf34cce4bea4f999e58910642099b9d68c9")

    /**
     * Exponent javnog kljuca servera
     */
    val serverRsaKeyExponent: String = System.getProperty("bank.rsaExponent", "10001")

    /**
     * Duljina ključa
     */
    private val keyLength = 32

    /**
     * Funkcija generira HMAC ključ *[keyLength]*
     *
     * @return ključ
     */
    fun generateKey(): ByteArray {
        // keyLength is 32, so the key is 256 bits of random data.
        val key = ByteArray(keyLength)

        SeedRandom.fillRandom(key)

        return key
    }

    /**
     * Sharedpreferences u kojem se vrijednost kljuca cuva enkriptirano
     */
    val preferences by lazy {
        // HMAC keys are kept in their own storage, apart from the application's shared storage.
        BelteTraSupport.getSharedStorage(context, "hmkhsp", false)
    }

    /**
     * Funkcija dohvaca HMAC kljuc iz *[preferences]*
     * @return ključ ili null ako ga nije bilo moguće dohvatiti
     */
    fun getKey(keyId: String): ByteArray? {
        // Throws ClassCastException if the storage is not a KSSharedPreferences. Returns null for
        // a missing id, or for a value that is neither raw bytes nor an EncryptedValue. Encrypted
        // values are decrypted on every read.
        return (preferences as KSSharedPreferences)[keyId]?.let {
            when (it) {
                is ByteArray -> it
                is EncryptedValue -> it.decrypt()
                else -> null
            }
        }
    }

    /**
     * The key the client signs protected calls with: the demo key in demo mode, else the HMAC key
     * registered with the server and kept under [keyName]; null when neither is there.
     */
    fun readKey(demoKey: ByteArray?): ByteArray? = demoKey ?: getKey(keyName)

    fun deriveKey(demoKey: ByteArray?): ByteArray =
        readKey(demoKey) ?: throw IClient.SMAPClientException(300003, "Authentication error.")
}
