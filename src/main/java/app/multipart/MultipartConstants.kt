package app.multipart

import okhttp3.MediaType.Companion.toMediaType

// The signed body of a request or answer is a multipart/signed entity (RFC 1847): the content
// part, then a form part that carries one signature per signer, "shmac=..&mac=..".
const val SIGNED_TYPE = "multipart/signed"

@JvmField
val PROTOCOL_TYPE = "application/x-www-form-urlencoded".toMediaType()

// The content type of an error answer; the interceptor turns it into status 555.
@JvmField
val ERROR_TYPE = "application/vnd.smap.error+json".toMediaType()

@JvmField
val DASHES = "--".toByteArray()

@JvmField
val LINE_BREAK = "\r\n".toByteArray()

object MultipartConstants {
    val dashDash = DASHES
    val crlf = LINE_BREAK
}
