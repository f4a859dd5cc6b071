package app.ui.util

import android.content.Context
import app.support.BelteTraSupport
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream

/**
 * Decrypts a stream and keeps the last bytes it handed out, so a reader can go back over them.
 * buffer holds bufferLength bytes, the newest last; position counts every byte read or skipped.
 */
class CachedInputStream(source: InputStream, cipher: Cipher?) : InputStream() {

    constructor(context: Context, file: File) :
        this(FileInputStream(file), BelteTraSupport.createCipher(context, false))

    private val input: InputStream = if (cipher != null) CipherInputStream(source, cipher) else source

    val buffer = ByteArray(CAPACITY)
    var bufferLength = 0
        private set
    var position = 0
        private set
    var endReached = false
        private set

    override fun read(): Int {
        val one = ByteArray(1)
        return if (read(one, 0, 1) == -1) -1 else one[0].toInt() and 0xff
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        if (len == 0) return 0
        val read = input.read(b, off, len)
        if (read == -1) {
            endReached = true
            return -1
        }
        keep(b, off, read)
        return read
    }

    // Skipped bytes are read through the cipher too, so the buffer and position stay in step.
    override fun skip(n: Long): Long {
        val chunk = ByteArray(4096)
        var left = n
        while (left > 0) {
            val read = read(chunk, 0, minOf(left, chunk.size.toLong()).toInt())
            if (read == -1) break
            left -= read
        }
        return n - left
    }

    override fun close() = input.close()

    private fun keep(b: ByteArray, off: Int, len: Int) {
        position += len
        if (len >= CAPACITY) {
            System.arraycopy(b, off + len - CAPACITY, buffer, 0, CAPACITY)
            bufferLength = CAPACITY
            return
        }
        // The oldest bytes drop out at the front when the new ones do not fit.
        val drop = maxOf(0, bufferLength + len - CAPACITY)
        if (drop > 0) System.arraycopy(buffer, drop, buffer, 0, bufferLength - drop)
        bufferLength -= drop
        System.arraycopy(b, off, buffer, bufferLength, len)
        bufferLength += len
    }

    private companion object {
        const val CAPACITY = 64 * 1024
    }
}
