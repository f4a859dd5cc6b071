/*
 * Signs outgoing requests according to marker strings in the request tag. Each marker can add
 * headers to a shared HeaderMap through the protocol handler and can yield a signer along with a
 * SignatureLabel. With at least one signer, the header map becomes the headers of the first part
 * of a SignedMultipartBody that wraps the original body. The signed reply is then unpacked by
 * SignedMultipartReader into a plain response. Without signers, the headers go on the request
 * directly. Both paths pass the response headers to the handler and map an error content type to
 * status 555.
 */
package app.multipart

import app.action.AppUtils
import authentication.AuthenticationService
import app.binding.toHeaderMap
import app.remoting.signing.DigestSigner
import app.remoting.signing.FormParam
import app.remoting.signing.MacSigner
import pin.Pin
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.app.KommonApplicationBase
import hr.telleza.android.ui.erste.ErsteApplication
import hr.fenlevik.mobile.smap.services.authentication.android.AuthenticationServiceClient
import okhttp3.Headers
import okhttp3.Headers.Companion.toHeaders
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class SigningInterceptor(app: CoreUiApplication) : Interceptor {
    val app: KommonApplicationBase = app

    override fun intercept(chain: Interceptor.Chain): Response {
        // A handler is obtained once per intercepted request and is used for all the header,
        // signing and response steps below.
        val handler = app.createProtocolHandler()
        val request = chain.request()
        // The last encoded path segment is the method name passed to the handler's header calls; a
        // URL with no segments gives an empty string.
        val methodName = request.url.encodedPathSegments.lastOrNull() ?: ""
        val headerMap = HeaderMap()
        // Tags are read as a list of markers; a request with no tag, or a tag of another type,
        // gets no signer and only client headers.
        val tags = request.tag() as? List<*>
        val labels = arrayListOf<SignatureLabel>()
        val signers = arrayListOf<FormParam>()

        // Markers are handled in tag order, and unknown ones are ignored. HMAC, SES and MAC each
        // add a signer and a label, so a repeated marker adds both twice, and the labels joined
        // with & become the micalg value.
        tags?.forEach {
            when (it) {
                "HMAC" -> handler.prepareHMACInput(headerMap, SignatureLabel().also { labels.add(it) })
                    .let { MacSigner("hmac", it) }
                "CR" -> {
                    // Adds the key session's response to the current challenge
                    (handler.tokenProvider as KommonApplicationBase).activeKeySession?.apply {
                        // Runs only when a key session is active; it uses the handler's stored
                        // challenge, or otherwise fetches a fresh one from the authentication
                        // service client.
                        val challenge = handler.challenge
                            ?: ((handler.clientProvider as ErsteApplication)
                                .getClient(AuthenticationService::class, "getChallenge") as AuthenticationServiceClient)
                                .getChallenge()
                                .challenge
                        // The response digits go into the same header map, so they end up wherever
                        // that map goes: the signed part's headers or the request headers.
                        AppUtils.putKeyValue(
                            headerMap,
                            "response",
                            String(calculateChallengeResponse(Pin.valueOf(challenge), null).digits)
                        )
                    }
                    // CR and OTP only add headers and yield no signer, so a request tagged with
                    // just these markers is sent unsigned.
                    null
                }
                "OTP" -> {
                    handler.addOtpHeader(headerMap, methodName)
                    null
                }
                "SES" -> handler.addSessionHeader(headerMap, methodName)
                    .let { handler.prepareSHMACInput(headerMap, SignatureLabel().also { labels.add(it) }) }
                    .let { MacSigner("shmac", it) }
                "MAC" -> handler.prepareMACInput(headerMap, SignatureLabel().also { labels.add(it) })
                    .let { DigestSigner(it) }
                else -> null
            }?.apply { signers.add(this) }
        }

        // Client headers are added after all markers, so they belong to the header set on either
        // path.
        handler.addClientHeaders(headerMap, methodName)

        return with(request.newBuilder()) {
            // A signed request must have a body; a null body throws at the !! below.
            if (signers.isNotEmpty()) {
                val partHeaders = Headers.Builder().addAll(headerMap.headers.toHeaders()).build()
                val body = request.body!!
                // SignedMultipartBody writes the part's Content-Type itself from the body, so
                // either header here makes require throw IllegalArgumentException with its
                // message.
                require(partHeaders["Content-Type"] == null) { "Unexpected header: Content-Type" }
                require(partHeaders["Content-Length"] == null) { "Unexpected header: Content-Length" }

                // This return leaves intercept directly and skips the unsigned path below.
                return chain.proceed(
                    method(request.method, SignedMultipartBody(
                        handler, signers,
                        MultipartPart(partHeaders, body),
                        labels.joinToString("&")))
                        .build())
                    .let { response ->
                        response.body!!.use { SignedMultipartReader(handler, it).content }.let { content ->
                            val type = content.headers["Content-Type"]?.toMediaTypeOrNull()
                            // The rebuilt response keeps the outer status and other fields but
                            // takes the inner part's headers and its body, typed from the inner
                            // Content-Type.
                            response.newBuilder().headers(content.headers)
                                .body(content.body.toResponseBody(type))
                                .apply {
                                    handler.handleResponseHeaders(content.headers.toHeaderMap(), methodName, null)
                                    // An inner ERROR_TYPE content type is reported with status
                                    // code 555, whatever the outer status was.
                                    if (type == ERROR_TYPE) code(555)
                                }
                                .build()
                        }
                    }
            }

            // On the unsigned path, the collected headers are set on the request itself, and
            // OkHttp's headers call replaces any headers it already had.
            headers(Headers.Builder().addAll(headerMap.headers.toHeaders()).build())

            chain.proceed(build())
                .let {
                    with(it.newBuilder()) {
                        val type = it.headers["Content-Type"]?.toMediaTypeOrNull()

                        handler.handleResponseHeaders(it.headers.toHeaderMap(), methodName, null)

                        // This applies the same 555 mapping as the signed path, but based on the
                        // outer response's Content-Type.
                        if (type == ERROR_TYPE) code(555)

                        handler.handleResponseHeaders(it.headers.toHeaderMap(), methodName, null)

                        build()
                    }
                }
        }
    }
}
