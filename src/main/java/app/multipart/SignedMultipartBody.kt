/*
 * Streams a two-part signed multipart request body. The first part is the content part with its
 * headers, and the second holds the form-encoded signatures of every FormParam. The content part
 * is written with hashing on, so each digest receives its header and body bytes before writeTo
 * asks that digest to sign. The signature part is written without hashing. All three delimiters
 * use the fixed boundary named in contentType.
 */
package app.multipart

import app.remoting.signing.FormParam
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import java.net.URLEncoder
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ByteString.Companion.encodeUtf8

@Suppress("UNCHECKED_CAST")
class SignedMultipartBody(
    val protocolHandler: TokenAuthProtocolHandler,
    val digests: ArrayList<FormParam>,
    val contentPart: MultipartPart,
    micalg: String
) : RequestBody() {
    companion object {
        // ": " written between a header's name and its value
        @JvmField
        val CRLF = byteArrayOf(58, 32)
    }

    /**
     * The caller's micalg value and the fixed boundary that writeTo uses for every delimiter both
     * go into this header, so the receiver can split the parts.
     */
    val contentType: MediaType = "$SIGNED_TYPE; protocol=\"$PROTOCOL_TYPE\"; micalg=\"$micalg\"; boundary=\"Signed Boundary\"".toMediaType()

    override fun contentType(): MediaType = contentType

    override fun writeTo(sink: BufferedSink) {
        sink.write(DASHES).write("Signed Boundary".encodeUtf8()).write(LINE_BREAK)

        // The content part is rendered into a buffer and then copied to the sink; because
        // hashHeaders is true, writeParts feeds every digest here, and that has to happen before
        // sign is called below.
        Buffer().also {
            writeParts(it, contentPart.body, contentPart.headers, true)
            sink.writeAll(it)
        }

        sink.write(DASHES).write("Signed Boundary".encodeUtf8()).write(LINE_BREAK)
            .run {
                with(StringBuilder()) {
                    var cnt = 0

                    // Joins the signatures as a form string; for example, signers named a and b
                    // give "a=S1&b=S2", with each signature URL-encoded, and cnt only adds the
                    // ampersand before every entry after the first.
                    for (digest in digests) {
                        if (++cnt > 1) {
                            append("&")
                        }

                        append("${digest.name}=${URLEncoder.encode(digest.sign(protocolHandler), "UTF-8")}")
                    }

                    // The signature part is written with hashHeaders false, so it leaves the
                    // digests alone; its only header is the Content-Type taken from its body.
                    writeParts(
                        this@run,
                        toString().toRequestBody(PROTOCOL_TYPE),
                        null,
                        false
                    )
                }
            }

        // The closing delimiter ends with DASHES instead of a line break, which marks the final
        // boundary.
        sink.write(DASHES).write("Signed Boundary".encodeUtf8()).write(DASHES)
    }

    /**
     * Writes a part's headers, then a Content-Type line taken from the body, then the body bytes;
     * when hashHeaders is true, each piece written to sink is fed to every digest in the same
     * order, so the digests cover exactly the bytes sent.
     */
    fun writeParts(
        sink: BufferedSink,
        body: RequestBody,
        headers: Headers?,
        hashHeaders: Boolean
    ) {
        CRLF.let {
            headers?.apply {
                for (i in 0 until size) {
                    sink.writeUtf8(name(i)).write(it).writeUtf8(value(i)).write(LINE_BREAK)

                    if (hashHeaders) {
                        digests.forEach {
                            it.update(name(i).toByteArray())
                            it.update(CRLF)
                            it.update(value(i).toByteArray())
                            it.update(LINE_BREAK)
                        }
                    }
                }
            }

            // The Content-Type line comes from the body rather than from headers, which is why
            // SigningInterceptor rejects a Content-Type header in the part headers.
            body.contentType()?.let { type ->
                sink.writeUtf8("Content-Type").write(CRLF).writeUtf8(type.toString()).write(LINE_BREAK)

                if (hashHeaders) {
                    digests.forEach {
                        it.update("Content-Type".toByteArray())
                        it.update(CRLF)
                        it.update(type.toString().toByteArray())
                        it.update(LINE_BREAK)
                    }
                }
            }

            // The body is first written to a scratch buffer to get its bytes; an empty body skips
            // the block below, so only line breaks follow the headers.
            val leakySink = Buffer()

            body.writeTo(leakySink).also {
                sink.write(LINE_BREAK)

                if (hashHeaders) {
                    digests.forEach {
                        it.update(LINE_BREAK)
                    }
                }
            }

            if (leakySink.size > 0) {
                leakySink.readByteArray().also {
                    body.writeTo(sink)
                    sink.write(LINE_BREAK)

                    if (hashHeaders) {
                        digests.forEach { d ->
                            d.update(it)
                            d.update(LINE_BREAK)
                        }
                    }
                }
            }

            // Only a hashed part gets this extra line break, added to both the sink and the
            // digests so they stay in step.
            if (hashHeaders) {
                sink.write(LINE_BREAK)
                digests.forEach {
                    it.update(LINE_BREAK)
                }
            }
        }
    }
}
