package digest

import java.io.FilterOutputStream
import java.io.OutputStream
import java.security.MessageDigest
import javax.crypto.Mac

/**
 * Passes bytes on to the stream and, while digesting is on, feeds them to a message digest or a
 * MAC as well.
 */
class DigestOutputStream private constructor(out: OutputStream, private val update: (ByteArray, Int, Int) -> Unit) :
    FilterOutputStream(out) {

    constructor(out: OutputStream, digest: MessageDigest) : this(out, { b, off, len -> digest.update(b, off, len) })
    constructor(out: OutputStream, mac: Mac) : this(out, { b, off, len -> mac.update(b, off, len) })

    private var digestEnabled = true

    fun setDigestEnabled(enabled: Boolean) {
        digestEnabled = enabled
    }

    fun updateDigest(bytes: ByteArray) = update(bytes, 0, bytes.size)

    override fun write(b: Int) {
        out.write(b)
        if (digestEnabled) update(byteArrayOf(b.toByte()), 0, 1)
    }

    override fun write(b: ByteArray, off: Int, len: Int) {
        out.write(b, off, len)
        if (digestEnabled) update(b, off, len)
    }
}
