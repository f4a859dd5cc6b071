/*
 * Presents either an output callback or another RequestBody as one OkHttp body, with mode choosing
 * the path for every override. In mode 0 the type is application/json, the length is RequestBody's
 * default of -1 for unknown, and the callback writes to the sink's stream before the sink is
 * closed. Mode 1 forwards length, writing and the given media type to the wrapped body.
 */
package app.errors

import java.io.OutputStream
import okio.BufferedSink
import hr.telleza.android.kommons.remoting.protocol.auth.IClientAuthenticator
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

class AuthenticatedRequestBody : RequestBody {

    /**
     * 0 for the callback constructor, 1 for the wrapping one; body and contentType hold different
     * types per mode and are cast on each read.
     */
    private val mode: Int
    private val body: Any?
    private val contentType: Any?

    constructor(outputFunc: (OutputStream) -> Unit, authenticator: IClientAuthenticator) {
        mode = 0
        body = outputFunc
        contentType = authenticator
    }

    constructor(body: RequestBody, contentType: MediaType) {
        mode = 1
        this.body = body
        this.contentType = contentType
    }

    override fun contentLength(): Long {
        return when (mode) {
            1 -> (body as RequestBody).contentLength()
            else -> super.contentLength()
        }
    }

    override fun contentType(): MediaType? {
        return when (mode) {
            0 -> "application/json".toMediaType()
            else -> contentType as MediaType
        }
    }

    override fun writeTo(sink: BufferedSink) {

        when (mode) {
            0 -> {
                val buffer = sink.outputStream()
                @Suppress("UNCHECKED_CAST")
                (body as (OutputStream) -> Unit).invoke(buffer)
                sink.close()
            }
            else -> (body as RequestBody).writeTo(sink)
        }
    }
}
