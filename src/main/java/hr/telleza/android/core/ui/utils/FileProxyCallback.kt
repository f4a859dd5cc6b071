/*
 * Serves proxy file descriptor reads from one lazily opened CachedInputStream over the file.
 * onRead compares the requested offset with the stream position: it skips ahead for forward reads,
 * fills backward reads from the stream buffer and then reads more, and reads straight on when they
 * are equal. onRelease closes the stream and quits the handler thread.
 */
package hr.telleza.android.core.ui.utils

import android.content.Context
import android.os.HandlerThread
import android.os.ProxyFileDescriptorCallback
import androidx.annotation.RequiresApi
import app.ui.util.CachedInputStream
import java.io.File
import java.io.IOException

@RequiresApi(26)
class FileProxyCallback(
    context: Context,
    private val file: File,
    private val size: Long,
    private val handlerThread: HandlerThread
) : ProxyFileDescriptorCallback() {

    /**
     * Opened on first use; onRelease calls value, so it opens the stream even if nothing was read.
     */
    private val inputStream: Lazy<CachedInputStream> = lazy { CachedInputStream(context, file) }

    override fun onGetSize(): Long {
        return size
    }

    override fun onRead(offset: Long, size: Int, data: ByteArray): Int {
        val stream: CachedInputStream = inputStream.value

        val currentOffset = stream.position.toLong()
        return if (offset > currentOffset) {
            stream.skip(offset - currentOffset)
            stream.read(data, 0, size)
        } else if (offset < currentOffset) {
            // Serve already consumed bytes from the stream's buffer
            val bytes: Int = (currentOffset - offset).toInt()
            // For example, with position 1000, offset 900 and size 50, bytes is 100. The copy
            // starts 100 bytes before the buffer end, takes 50 bytes, and 50 is returned.
            if (bytes > stream.bufferLength)
                throw IOException("Too many bytes to move back: $bytes, available: ${stream.bufferLength}")
            System.arraycopy(stream.buffer, stream.bufferLength - bytes, data, 0, minOf(bytes, size))
            if (bytes >= size)
                return size
            if (stream.endReached)
                return bytes
            // Appends after the buffered bytes; -1 means the end was reached, so only the buffered
            // count is returned.
            val read = stream.read(data, bytes, size - bytes)
            if (read == -1)
                return bytes
            bytes + read
        } else {
            stream.read(data, 0, size)
        }
    }

    override fun onRelease() {
        inputStream.value.close()
        handlerThread.quit()
    }
}
