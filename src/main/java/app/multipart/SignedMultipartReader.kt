/*
 * Reads a two-part multipart body in its constructor and checks that the second part signs the
 * first. The init block derives both boundary forms from the Content-Type and builds one MacSigner
 * per micalg entry. It then walks the source past the content part and reads the signature part as
 * a form. Each signer is fed the content part's headers and body in a fixed byte order, and the
 * resulting algorithm-to-signature map must equal the parsed signature form or construction fails.
 * skipBoundary counts parts in partCount, and close releases the source only once.
 */
package app.multipart

import app.remoting.signing.MacSigner
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.android.kommons.remoting.protocol.auth.TokenAuthProtocolHandler
import hr.telleza.android.kommons.remoting.protocol.multipart.algorithm.InputDigestAlgorithm
import hr.telleza.android.kommons.remoting.protocol.multipart.algorithm.InputHMacAlgorithm
import java.io.Closeable
import java.net.ProtocolException
import okhttp3.ResponseBody
import okhttp3.internal.http1.HeadersReader
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.Options

/**
 * This class reads and verifies `multipart/signed` HTTP responses.
 */
class SignedMultipartReader(protocolHandler: TokenAuthProtocolHandler, response: ResponseBody) : Closeable {
    val source: BufferedSource
    /**
     * Opening delimiter, two dashes plus the boundary, matched only at the very start of the body,
     * where no CRLF precedes it.
     */
    val firstBoundary: ByteString
    /**
     * Delimiter between parts, CRLF then two dashes then the boundary; findPartEnd searches for
     * this form.
     */
    val nextBoundary: ByteString
    /**
     * Guards close so the source is closed at most once.
     */
    var closed = false

    /**
     * Number of boundaries consumed by skipBoundary; while it is 0, a trailing pair of dashes is
     * rejected.
     */
    var partCount = 0
    /**
     * TimeoutSource of the part being read, first the content part and then the signature part;
     * close clears it.
     */
    var currentPart: TimeoutSource? = null
    lateinit var content: FormDecoder

    init {
        val source = response.source()

        val boundary = response.contentType()?.parameter("boundary")
        if (boundary == null) {
            throw ProtocolException("expected the Content-Type to have a boundary parameter")
        }

        this.source = source
        val firstBoundaryBuffer = Buffer()
        firstBoundaryBuffer.write(MultipartConstants.dashDash)
        firstBoundaryBuffer.writeUtf8(boundary)
        firstBoundary = firstBoundaryBuffer.readByteString()
        val nextBoundaryBuffer = Buffer()
        nextBoundaryBuffer.write(MultipartConstants.crlf)
        nextBoundaryBuffer.write(MultipartConstants.dashDash)
        nextBoundaryBuffer.writeUtf8(boundary)
        nextBoundary = nextBoundaryBuffer.readByteString()
        // micalg lists the signature algorithms; protocol must be present, but its value is never
        // read.
        val micalg = response.contentType()?.parameter("micalg") ?: throw ProtocolException("expected the Content-Type to have a micalg parameter")
        if (response.contentType()?.parameter("protocol") == null) {
            throw ProtocolException("expected the Content-Type to have a protocol parameter")
        }
        val macSigners = mutableListOf<MacSigner>()
        // Entries are separated by '&', so "hmac.1&shmac.2" yields two signers, and the form must
        // match both.
        val macs = micalg.split("&")
        macs.forEach { algo ->
            var signerType: String? = null
            var digestAlgorithm: InputDigestAlgorithm? = null
            var hmacAlgorithm: InputHMacAlgorithm? = null

            // Within an entry, segment 0 is the signer type and segment 1 is a 1-based index, so
            // "hmac.2" selects InputHMacAlgorithm.values()[1]. Later segments are ignored, and a
            // non-numeric or out-of-range index throws.
            algo.split(".").forEachIndexed { name, value ->
                if (name == 0) {
                    signerType = value
                } else if (name == 1) {
                    if (signerType == "mac") {
                        digestAlgorithm = InputDigestAlgorithm.values()[value.toInt() - 1]
                    } else {
                        hmacAlgorithm = InputHMacAlgorithm.values()[value.toInt() - 1]
                    }
                }
            }

            // Only "hmac" and "shmac" build signers, through createHmac and createAuthMac
            // respectively; any other type fails construction.
            macSigners += when (signerType) {
                "hmac" -> MacSigner(
                        signerType!!,
                        protocolHandler.createHmac(
                                digestAlgorithm?.algorithmName ?: hmacAlgorithm?.algorithmName ?: throw IllegalArgumentException("Could not find algorithm")
                        )
                )
                "shmac" -> MacSigner(
                        signerType!!,
                        protocolHandler.createAuthMac(
                                digestAlgorithm?.algorithmName ?: hmacAlgorithm?.algorithmName ?: throw IllegalArgumentException("Could not find algorithm")
                        )
                )
                else -> throw IllegalArgumentException("Invalid micalg algoritm")
            }
        }

        if (partCount == 0 && source.rangeEquals(0L, firstBoundary)) {
            // The first boundary doesn't necessarily have a leading CRLF. We've seen this prefix and we're done.
            source.skip(firstBoundary.size.toLong())
        }
        // Consumes the line end after the first boundary and raises partCount to 1 before the
        // content part's headers are read.
        skipBoundary(source)
        val contentHeaders = HeadersReader(source).readHeaders()
        val contentPart = TimeoutSource(this, source)
        currentPart = contentPart
        content = FormDecoder(contentHeaders, contentPart, 0)
        // Skips content bytes until the next boundary sits at the start of the buffer, the only
        // case in which findPartEnd returns 0.
        while (true) {
            // Consume the body of the part, up until the boundary, in 8KB chunks
            val bytesToSkip = findPartEnd(source, 8192L)
            if (bytesToSkip == 0L) {
                // We've reached the end of the part, continue
                break
            }

            source.skip(bytesToSkip)
        }

        // Drops the CRLF-prefixed boundary; the skipBoundary call that follows raises partCount to
        // 2.
        source.skip(nextBoundary.size.toLong())
        skipBoundary(source)
        val signatureHeaders = HeadersReader(source).readHeaders()
        val signaturePart = TimeoutSource(this, source)
        currentPart = signaturePart
        val signatureForm = FormDecoder(signatureHeaders, signaturePart, 1)
        signatureForm.parseForm()

        // Each signer sees every content header as "name: value" plus CRLF, then a blank line, the
        // body and a final CRLF. Changing this byte sequence changes every computed signature.
        macSigners.forEach { signer ->
            content.headers.forEach { header ->
                signer.update("${header.first}: ${header.second}".toByteArray())
                signer.update(MultipartConstants.crlf)
            }

            signer.update(MultipartConstants.crlf)
            signer.update(content.body.toByteArray())
            signer.update(MultipartConstants.crlf)
        }

        // When two signers share an algorithm name, toMap keeps the last one.
        val calculatedSignatures = macSigners.map { signer -> signer.getAlgorithm() to signer.sign(protocolHandler) }.toMap()

        // Map equality ignores order, so the signature form must hold exactly these algorithm
        // keys, no more and no fewer, with equal values.
        if (calculatedSignatures != signatureForm.parseForm()) {
            throw IClient.SMAPClientException(1000, "Invalid signature")
        }
    }

    /**
     * Repeated calls are no-ops, and closing the source also ends both part sources built on it.
     */
    override fun close() {
        if (closed) {
            return
        }
        closed = true
        currentPart = null
        source.close()
    }

    /**
     * Returns how many buffered bytes can be skipped without reaching nextBoundary, capped at
     * limit.
     */
    fun findPartEnd(source: BufferedSource, limit: Long): Long {
        var limit = limit
        // require throws if the source ends before a whole boundary can be buffered, so a
        // truncated body fails here.
        source.require(nextBoundary.size.toLong())
        val boundaryPosition = source.buffer.indexOf(nextBoundary, 0L)

        // Worked case: with 100 bytes buffered and a 12-byte boundary, 89 bytes are skippable,
        // because the last 11 could begin the boundary. Thanks to require, this result is at least
        // 1.
        limit = if (boundaryPosition == -1L) {
            // The boundary isn't fully buffered yet: skip only the bytes that can't be its start
            minOf(limit.toLong(), source.buffer.size - nextBoundary.size + 1L)
        } else {
            minOf(limit.toLong(), boundaryPosition)
        }

        return limit
    }

    fun skipBoundary(source: BufferedSource) {
        // A CRLF ends the boundary; two dashes are only accepted once a part has been read
        while (true) {
            // Option 0 is CRLF and option 1 is two dashes; -1 means that neither one starts the
            // buffer. After a pair of dashes, the loop still needs a CRLF.
            val result = source.select(delimiters)
            if (result == -1) {
                throw ProtocolException("unexpected characters after boundary")
            }
            if (result == 0) {
                break
            }
            if (result == 1) {
                if (partCount == 0) {
                    throw ProtocolException("expected at least 1 part")
                }
            }
        }
        partCount++
    }

    companion object {
        val delimiters: Options = Options.of("\r\n".encodeUtf8(), "--".encodeUtf8())
    }
}
