package app.action

import java.math.BigInteger
import java.security.KeyFactory
import java.security.SecureRandom
import java.security.spec.RSAPublicKeySpec
import javax.crypto.Cipher

/** Fills keys, seeds and IVs with bytes from one shared [SecureRandom]. */
object SeedRandom {

    private val random = SecureRandom()

    @JvmStatic
    fun nextBytes(bytes: ByteArray) {
        random.nextBytes(bytes)
    }

    @JvmStatic
    fun fill(bytes: ByteArray) = nextBytes(bytes)

    @JvmStatic
    fun fillRandom(bytes: ByteArray) = nextBytes(bytes)

    /**
     * Encrypts with RSA (PKCS#1 v1.5 padding) under the public key given as modulus and exponent in
     * hex, as the remoting server's key is configured.
     */
    @JvmStatic
    fun encrypt(modulus: String, exponent: String, data: ByteArray): ByteArray {
        val key = KeyFactory.getInstance("RSA").generatePublic(RSAPublicKeySpec(BigInteger(modulus, 16), BigInteger(exponent, 16)))
        return Cipher.getInstance("RSA/ECB/PKCS1Padding").apply { init(Cipher.ENCRYPT_MODE, key) }.doFinal(data)
    }
}
