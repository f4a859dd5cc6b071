package app.action

import app.util.IdGenerator
import hr.telleza.android.crypto.pinderivation.PinDerivationException

/**
 * Makes a new seed, in the form it is stored in, for a key that holds none yet.
 */
interface SeedProvider : IdGenerator {

    @Throws(PinDerivationException::class)
    fun encryptNewSeed(): String

    override fun generateId(): String = encryptNewSeed()
}
