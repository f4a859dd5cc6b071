package app.action

import java.security.SecureRandom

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
}
