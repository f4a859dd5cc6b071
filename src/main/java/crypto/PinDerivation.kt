package crypto

import java.security.GeneralSecurityException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * PBKDF2 with HmacSHA256 (RFC 8018): the PIN bytes are the password, the seed the salt and the
 * version the iteration count; the result is [keySize] bytes long.
 */
object PinDerivation {

    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun deriveKey(pin: ByteArray, seed: ByteArray, iterations: Int, keySize: Int): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(pin, "HmacSHA256"))
        val key = ByteArray(keySize)
        var block = 1
        var offset = 0
        while (offset < keySize) {
            // U1 = PRF(pin, seed || INT(block)), then Ui = PRF(pin, Ui-1); the block is their XOR.
            mac.update(seed)
            var u = mac.doFinal(byteArrayOf((block ushr 24).toByte(), (block ushr 16).toByte(), (block ushr 8).toByte(), block.toByte()))
            val t = u.clone()
            for (i in 1 until iterations) {
                u = mac.doFinal(u)
                for (j in t.indices) t[j] = (t[j].toInt() xor u[j].toInt()).toByte()
            }
            val n = minOf(t.size, keySize - offset)
            System.arraycopy(t, 0, key, offset, n)
            offset += n
            block++
        }
        return key
    }
}
