/*
 * Calls a remote authentication service over HTTP using a JSON-RPC style envelope, with one
 * blocking POST per operation. Each public operation brackets its work with
 * authenticator.beginCall and endCall. It serializes an envelope holding version "2.1", the shared
 * headers map, a params object and footers, posts it with the shared request builder, and parses
 * the reply as a stream. Reply parsing walks the top-level fields: a wrong version or an "error"
 * field throws, a "headers" field is merged back into the same map the next request sends, and
 * "result" is read by a per-type reader. Failures before parsing are normalised to
 * SMAPClientException, while failures during parsing go to endCall and are rethrown unchanged.
 */
package hr.fenlevik.mobile.smap.services.authentication.android

import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientHttpException
import hr.telleza.android.kommons.remoting.protocol.auth.IClientAuthenticator
import hr.fenlevik.mobile.smap.services.authentication.android.model.AuthenticationResult
import hr.fenlevik.mobile.smap.services.authentication.android.model.ChallengeResult
import hr.fenlevik.mobile.smap.services.authentication.android.model.SecretPair
import hr.telleza.android.kommons.remoting.protocol.auth.IClientAuthenticator as CallMonitor
import okhttp3.OkHttpClient
import okhttp3.Request
import provider.ObjectProvider
import app.errors.AuthenticatedRequestBody
import authentication.AuthenticationService
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.TimeZone

/**
 * Every call shares one request builder: each operation sets its POST body on it and builds, so
 * the URL and headers it was configured with apply to all operations.
 */
class AuthenticationServiceClient(
    val httpClient: OkHttpClient,
    val request: Request.Builder,
    authenticator: IClientAuthenticator
) : AuthenticationService {

    /**
     * Receives beginCall and endCall around every operation and is also handed to each
     * AuthenticatedRequestBody; only getChallenge also calls traceCall on it.
     */
    val authenticator: CallMonitor = authenticator
    /**
     * Result readers ask this for new result objects and use the no-argument constructors when it
     * is null or returns null.
     */
    val provider: ObjectProvider? = null

    internal val jsonFactory = JsonFactory()
    /**
     * Written as the envelope's "headers" object on every request and extended or overwritten by
     * readHeaders from any reply that carries "headers", so values the server returns are sent
     * again on later calls; insertion order is kept in the JSON.
     */
    internal val headers = LinkedHashMap<String, String>()
    /**
     * Only writeFooters writes these entries, so getChallenge, which writes its own empty footers
     * object, never sends them.
     */
    internal val footers = LinkedHashMap<String, String>()
    /**
     * Formats minute-precision timestamps in UTC, which makes the literal 'Z' suffix accurate.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'")
        .apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * Sends key_id and secret as params and returns the reply's result, which must contain authId;
     * an "error" field in the reply is thrown as SMAPClientException carrying the server's code.
     */
    override fun authenticate(keyId: String, secret: String): AuthenticationResult {
        authenticator.beginCall(this, "authenticate")
        // Only the HTTP exchange is inside this try; the stream it yields is parsed in the second
        // try, so failures in either phase reach endCall before being rethrown.
        val responseStream: InputStream? = try {
            val requestBody = AuthenticatedRequestBody(
                Serializer { writer ->
                    writeRequestHeader("vetra", writer)
                    // The field name is written only for a non-empty map, matching writeHeaders,
                    // which writes nothing when the map is empty; the two checks must agree or the
                    // generator is left with a name and no value.
                    if (headers.isNotEmpty()) writer.writeFieldName("headers")
                    writeHeaders(headers, writer)
                    writer.writeFieldName("params")
                    writer.writeStartObject()
                    writer.writeStringField("key_id", keyId)
                    writer.writeStringField("secret", secret)
                    writer.writeEndObject()
                    // Must be the last write: it closes the root object opened by
                    // writeRequestHeader and closes the generator.
                    writeFooters(writer)
                }, authenticator
            )

            val response =
                try {
                    // Runs synchronously on the calling thread; any exception from the exchange,
                    // including I/O failures, becomes code 1002.
                    httpClient.newCall(request.post(requestBody).build()).execute()
                } catch (e: Exception) {
                    throw SMAPClientException(1002, "Response error", e)
                }
            // A non-success status closes the response to release it and throws with the HTTP code
            // and message; on success the body stream stays open for the parser below.
            if (response.isSuccessful) {
                response.body?.byteStream()
            } else {
                response.close()
                throw SMAPClientHttpException(response.code, response.message)
            }
        } catch (e: Exception) {
            // Exceptions that are already SMAPClientException, such as the 1002 thrown above, pass
            // through unchanged; any other is wrapped with code 1001, because the inner cast on
            // that path is always null.
            @Suppress("NAME_SHADOWING")
            val e = e as? SMAPClientException
                ?: SMAPClientException((e as? SMAPClientException)?.statusCode ?: 1001, "General request error", e)
            authenticator.endCall(this, "authenticate", e)
            throw e
        }
        try {
            return jsonFactory.createParser(responseStream).use { reader ->
                reader.nextToken()

                var responseObject: AuthenticationResult? = null

                // The first nextToken consumed the root START_OBJECT, so each turn lands on a
                // top-level field name, and the handler for that name must consume its value so
                // the next turn reaches the following name.
                while (reader.nextToken() != JsonToken.END_OBJECT) {
                    when (reader.currentName) {
                        "jsonrpc" -> {
                            val version = reader.nextTextValue()
                            // Only the exact text "2.1" is accepted; a non-string value makes
                            // nextTextValue return null, which fails as well.
                            if (version != "2.1") throw SMAPClientException(
                                1001, "Incorrect protocol version"
                            )
                        }
                        "result" -> responseObject = readAuthenticationResult(reader)
                        "error" -> readError(reader)
                        "headers" -> readHeaders(reader)
                        else -> skipValue(reader)
                    }
                }
                // A reply with neither "result" nor "error" ends here with code 1001, because
                // "error" would already have thrown.
                val result = responseObject ?: throw SMAPClientException(1001, "Response is NULL")
                // endCall with null marks success and is reached only after the whole reply has
                // been read.
                authenticator.endCall(this, "authenticate", null)
                result
            }
        } catch (e: Exception) {
            // Parsing errors, including the RuntimeException for a missing required field, reach
            // endCall unwrapped, unlike errors from the request phase.
            authenticator.endCall(this, "authenticate", e)
            throw e
        }
    }

    /**
     * Entered with the parser on the "result" field name. The object must open with a "data#type"
     * field, whose value is read and discarded; the remaining fields are then scanned to the
     * object's end, keeping only authId. Example: {"data#type":"t","authId":"a1","x":[1]} yields
     * authId "a1", and skipValue skips the array.
     */
    private fun readAuthenticationResult(reader: JsonParser): AuthenticationResult {
        reader.nextToken()
        if (reader.nextFieldName() != "data#type") throw SMAPClientException(
            1001, "Data type missing"
        )
        reader.nextTextValue()
        var responseObject: AuthenticationResult? =
            provider?.createDataObject(AuthenticationResult::class)
        if (responseObject == null) {
            responseObject = AuthenticationResult()
        }
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            when (reader.currentName) {
                "authId" -> {
                    reader.nextToken()
                    responseObject.authId = reader.text
                }
                else -> skipValue(reader)
            }
        }

        // Checked after the scan, so authId may appear anywhere after the type tag; if it is
        // absent, a plain RuntimeException is thrown, not SMAPClientException.
        if (responseObject.authId == null) throw RuntimeException(
            "Required response field authId of type AuthenticationResult is missing"
        )
        return responseObject
    }

    /**
     * Builds its envelope inline instead of through writeRequestHeader and writeFooters: it adds
     * "method", writes "id" before params and always sends an empty footers object. It then
     * returns the reply's challenge.
     */
    override fun getChallenge(): ChallengeResult {
        val __methodName = "getChallenge"
        authenticator.beginCall(this, __methodName)
        authenticator.traceCall(this, __methodName)
        val responseStream: InputStream? = try {
            val requestBody = AuthenticatedRequestBody(
                Serializer { writer ->
                    writer.writeStartObject()
                    writer.writeStringField("jsonrpc", "2.1")
                    if (headers.isNotEmpty()) writer.writeFieldName("headers")
                    writeHeaders(headers, writer)
                    writer.writeStringField("method", "vetra")
                    writer.writeNumberField("id", 0L)
                    writer.writeFieldName("params")
                    writer.writeStartObject()
                    writer.writeStringField("requestType", "challenge")
                    writer.writeEndObject()
                    // An empty object is written whatever the footers map holds.
                    writer.writeFieldName("footers")
                    writer.writeStartObject()
                    writer.writeEndObject()
                    writer.writeEndObject()
                    // Closing the generator here does what writeFooters does for the other
                    // operations.
                    writer.close()
                }, authenticator
            )
            val response =
                try {
                    httpClient.newCall(request.post(requestBody).build()).execute()
                } catch (e: Exception) {
                    throw SMAPClientException(1002, "Response error", e)
                }
            if (response.isSuccessful) {
                response.body?.byteStream()
            } else {
                response.close()
                throw SMAPClientHttpException(response.code, response.message)
            }
        } catch (e: Exception) {
            @Suppress("NAME_SHADOWING")
            val e = e as? SMAPClientException
                ?: SMAPClientException((e as? SMAPClientException)?.statusCode ?: 1001, "General request error", e)
            authenticator.endCall(this, __methodName, e)
            throw e
        }
        try {
            return jsonFactory.createParser(responseStream).use { reader ->
                reader.nextToken()

                var responseObject: ChallengeResult? = null

                while (reader.nextToken() != JsonToken.END_OBJECT) {
                    when (reader.currentName) {
                        "jsonrpc" -> {
                            val version = reader.nextTextValue()
                            if (version != "2.1") throw SMAPClientException(
                                1001, "Incorrect protocol version"
                            )
                        }
                        "result" -> responseObject = readChallengeResult(reader)
                        "error" -> readError(reader)
                        "headers" -> readHeaders(reader)
                        else -> skipValue(reader)
                    }
                }
                val result = responseObject ?: throw SMAPClientException(1001, "Response is NULL")
                authenticator.endCall(this, "getChallenge", null)
                result
            }
        } catch (e: Exception) {
            authenticator.endCall(this, "getChallenge", e)
            throw e
        }
    }

    /**
     * Follows the same layout and rules as readAuthenticationResult, with challenge as the only
     * field kept and required.
     */
    private fun readChallengeResult(reader: JsonParser): ChallengeResult {
        reader.nextToken()
        if (reader.nextFieldName() != "data#type") throw SMAPClientException(
            1001, "Data type missing"
        )
        reader.nextTextValue()
        var responseObject: ChallengeResult? =
            provider?.createDataObject(ChallengeResult::class)
        if (responseObject == null) {
            responseObject = ChallengeResult()
        }
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            when (reader.currentName) {
                "challenge" -> {
                    reader.nextToken()
                    responseObject.challenge = reader.text
                }
                else -> skipValue(reader)
            }
        }

        if (responseObject.challenge == null) throw RuntimeException(
            "Required response field challenge of type ChallengeResult is missing"
        )
        return responseObject
    }

    /**
     * Returns the live map, not a copy, so changes a caller makes are sent with the next request.
     */
    override fun getHeaders(): LinkedHashMap<String, String> {
        return this.headers
    }

    override fun getHeader(key: String): String? {
        return this.headers[key]
    }

    /**
     * Overwrites any earlier value for the key, including one received from the server through
     * readHeaders.
     */
    override fun setHeader(key: String, value: String) {
        this.headers[key] = value
    }

    /**
     * Sends key_id and a "secrets" array holding only each SecretPair's secret string, in list
     * order; an empty list sends an empty array. The reply has no result to read: success means a
     * valid version and no "error" field, and any "result" field is skipped.
     */
    override fun storeHMAC(keyId: String, secrets: List<SecretPair>) {
        authenticator.beginCall(this, "storeHMAC")
        val responseStream: InputStream? = try {
            val requestBody = AuthenticatedRequestBody(
                Serializer { writer ->
                    writeRequestHeader("vetra", writer)
                    if (headers.isNotEmpty()) writer.writeFieldName("headers")
                    writeHeaders(headers, writer)
                    writer.writeFieldName("params")
                    writer.writeStartObject()
                    writer.writeStringField("requestType", "store_hmac_secret")
                    if (keyId != null) writer.writeStringField("key_id", keyId)
                    if (secrets != null) {
                        writer.writeFieldName("secrets")
                        writer.writeStartArray("secrets")
                        secrets?.forEach { value ->
                            writer.writeString(value.secret)
                        }
                        writer.writeEndArray()
                    }
                    writer.writeEndObject()
                    writeFooters(writer)
                }, authenticator
            )

            val response =
                try {
                    httpClient.newCall(request.post(requestBody).build()).execute()
                } catch (e: Exception) {
                    throw SMAPClientException(1002, "Response error", e)
                }
            if (response.isSuccessful) {
                response.body?.byteStream()
            } else {
                response.close()
                throw SMAPClientHttpException(response.code, response.message)
            }
        } catch (e: Exception) {
            @Suppress("NAME_SHADOWING")
            val e = e as? SMAPClientException
                ?: SMAPClientException((e as? SMAPClientException)?.statusCode ?: 1001, "General request error", e)
            authenticator.endCall(this, "storeHMAC", e)
            throw e
        }
        try {
            jsonFactory.createParser(responseStream).use { reader ->
                reader.nextToken()
                while (reader.nextToken() != JsonToken.END_OBJECT) {
                    when (reader.currentName) {
                        "jsonrpc" -> {
                            val version = reader.nextTextValue()
                            if (version != "2.1") throw SMAPClientException(
                                1001, "Incorrect protocol version"
                            )
                        }
                        "error" -> readError(reader)
                        "headers" -> readHeaders(reader)
                        else -> skipValue(reader)
                    }
                }
                authenticator.endCall(this, "storeHMAC", null)
            }
        } catch (e: Exception) {
            authenticator.endCall(this, "storeHMAC", e)
            throw e
        }
    }

    /**
     * Sends tokenId under the key_id name together with otp, and adds test only when it is
     * non-null. Like storeHMAC, it returns nothing and succeeds when the reply has no "error".
     */
    override fun validateOTP(tokenId: String, otp: String, test: String?) {
        authenticator.beginCall(this, "validateOTP")
        val responseStream: InputStream? = try {
            val requestBody = AuthenticatedRequestBody(
                Serializer { writer ->
                    writeRequestHeader("vetra", writer)
                    if (headers.isNotEmpty()) writer.writeFieldName("headers")
                    writeHeaders(headers, writer)
                    writer.writeFieldName("params")
                    writer.writeStartObject()
                    writer.writeStringField("requestType", "validate_otp")
                    if (tokenId != null) writer.writeStringField("key_id", tokenId)
                    if (otp != null) writer.writeStringField("otp", otp)
                    if (test != null) writer.writeStringField("test", test)
                    writer.writeEndObject()
                    writeFooters(writer)
                }, authenticator
            )

            val response =
                try {
                    httpClient.newCall(request.post(requestBody).build()).execute()
                } catch (e: Exception) {
                    throw SMAPClientException(1002, "Response error", e)
                }
            if (response.isSuccessful) {
                response.body?.byteStream()
            } else {
                response.close()
                throw SMAPClientHttpException(response.code, response.message)
            }
        } catch (e: Exception) {
            @Suppress("NAME_SHADOWING")
            val e = e as? SMAPClientException
                ?: SMAPClientException((e as? SMAPClientException)?.statusCode ?: 1001, "General request error", e)
            authenticator.endCall(this, "validateOTP", e)
            throw e
        }
        try {
            jsonFactory.createParser(responseStream).use { reader ->
                reader.nextToken()
                while (reader.nextToken() != JsonToken.END_OBJECT) {
                    when (reader.currentName) {
                        "jsonrpc" -> {
                            val version = reader.nextTextValue()
                            if (version != "2.1") throw SMAPClientException(
                                1001, "Incorrect protocol version"
                            )
                        }
                        "error" -> readError(reader)
                        "headers" -> readHeaders(reader)
                        else -> skipValue(reader)
                    }
                }
                authenticator.endCall(this, "validateOTP", null)
            }
        } catch (e: Exception) {
            authenticator.endCall(this, "validateOTP", e)
            throw e
        }
    }

    /**
     * Entered with the parser on the "error" field name and always throws, so callers' loops stop
     * there and the rest of the reply is left unread. Only an integer "code" is kept, and a
     * missing or non-integer one becomes 1000; "message" is kept only when it is a string.
     * Example: {"code":"7","message":"bad"} throws code 1000 with message "bad".
     */
    fun readError(reader: JsonParser): Nothing {
        var errorCode: Int? = null
        var errorMessage: String? = null
        reader.nextToken()
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            when (reader.currentName) {
                "code" -> {
                    reader.nextToken()
                    if (reader.currentToken == JsonToken.VALUE_NUMBER_INT) {
                        errorCode = reader.intValue
                    }
                }
                "message" -> errorMessage = reader.nextTextValue()
            }
        }
        throw SMAPClientException(errorCode ?: 1000, errorMessage)
    }

    /**
     * Each turn advances a single token, so every pair is visited twice: at the field name, where
     * text is the name, and then at the value, whose text overwrites it. For {"session":"s1"} the
     * map ends with session mapped to s1. Entries are merged rather than replaced, so keys absent
     * from the reply keep their old values.
     */
    fun readHeaders(reader: JsonParser) {
        reader.nextToken()
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            headers[reader.currentName] = reader.text
        }
    }

    /**
     * Called with the parser on a field name. It advances to the value and, for an object or
     * array, skipChildren jumps to the matching end token, so the caller's next nextToken lands on
     * the following field name.
     */
    fun skipValue(reader: JsonParser) {
        val token = reader.nextToken()
        if (token == JsonToken.START_ARRAY || token == JsonToken.START_OBJECT) {
            reader.skipChildren()
        }
    }

    // Writes the footers and the request id, then closes the request object and the writer.
    fun writeFooters(writer: JsonGenerator) {
        // When the map is empty, the request has no footers field at all.
        if (footers.isNotEmpty()) {
            writer.writeFieldName("footers")
            writer.writeStartObject("footers")
            footers.forEach {
                writer.writeStringField(it.key, it.value)
            }
            writer.writeEndObject()
        }
        // Every request uses id 0, and the reply's id falls to skipValue, so replies are not
        // matched to requests by id.
        writer.writeNumberField("id", 0L)
        writer.writeEndObject()
        writer.close()
    }

    /**
     * Opens the root object that writeFooters closes, so it must be the first write and
     * writeFooters the last.
     */
    fun writeRequestHeader(methodName: String, writer: JsonGenerator) {
        writer.writeStartObject()
        writer.writeStringField("jsonrpc", "2.1")
    }

    /**
     * Writes only the object body: callers write the "headers" field name first, and both steps
     * skip an empty map.
     */
    fun writeHeaders(headers: LinkedHashMap<String, String>, writer: JsonGenerator) {
        if (headers.isEmpty()) {
            return
        }
        writer.writeStartObject("headers")
        headers.forEach {
            writer.writeStringField(it.key, it.value)
        }
        writer.writeEndObject()
    }
}
