/*
 * Request body typed application/json whose content comes from a callback writing to the sink's
 * output stream, with the sink closed once the callback returns and the length left at
 * RequestBody's default.
 */
package app.errors

import java.io.OutputStream
import okio.BufferedSink
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

class JsonRequestBody(private val outputFunc: (OutputStream) -> Unit) : RequestBody() {

    override fun contentType(): MediaType? {
        return "application/json".toMediaType()
    }

    override fun writeTo(sink: BufferedSink) {
        val buffer = sink.outputStream()
        outputFunc(buffer)
        sink.close()
    }
}
