/*
 * Implements the activation service as JSON-RPC calls over OkHttp, checking version "2.1" on each
 * reply. Every call reports its start to callMonitor, posts an AuthenticatedRequestBody that wraps
 * a per-method serializer built from this client and the arguments, and turns transport failures
 * and non-2xx statuses into SMAPClientException or SMAPClientHttpException. The reply is
 * stream-parsed with Jackson. A "result" object goes to a matching parse method, an "error" object
 * always throws, and a "headers" object is merged into the shared headers map.
 * callMonitor.onCallFinished then receives null on success or the exception that ended the call.
 */
package hr.fenlevik.mobile.smap.services.activation.android

import app.action.AppUtils
import com.fasterxml.jackson.core.JsonFactory
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import provider.ObjectProvider
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientHttpException
import hr.telleza.android.kommons.remoting.protocol.auth.IClientAuthenticator
import hr.fenlevik.mobile.smap.services.activation.android.model.ActivationResult
import hr.fenlevik.mobile.smap.services.activation.android.model.Init2PhaseActivationResult
import hr.fenlevik.mobile.smap.services.activation.android.model.InitRecoveryCodeActivationResult
import hr.telleza.android.kommons.remoting.protocol.auth.IClientAuthenticator as CallMonitor
import okhttp3.OkHttpClient
import okhttp3.Request
import app.errors.AuthenticatedRequestBody
import activation.ActivationService
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.LinkedHashMap
import java.util.TimeZone

/**
 * JSON-RPC 2.1 client implementing [ActivationService].
 */
class ActivationServiceClient(
        private val httpClient: OkHttpClient,
        private val request: Request.Builder,
        authenticator: IClientAuthenticator
) : ActivationService {

    /**
     * The pattern has minute precision and a literal Z, and setting the UTC zone makes that Z
     * match the formatted time.
     */
    private val isoUtcFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * This is held at null, so every parse method falls back to the result class's no-argument
     * constructor.
     */
    private val objectProvider: ObjectProvider? = null
    /**
     * This is the authenticator passed in, under the CallMonitor alias. It is handed to each
     * AuthenticatedRequestBody and also receives the onCallStarted and onCallFinished pair for
     * every call.
     */
    internal val callMonitor: CallMonitor = authenticator
    internal val jsonFactory = JsonFactory()
    /**
     * readHeaders fills this from the "headers" object of each reply. Entries persist across
     * calls, and a repeated key keeps the latest value.
     */
    internal val headers = LinkedHashMap<String, String>()
    /**
     * writeFooters writes this only when it is non-empty.
     */
    internal val footers = LinkedHashMap<String, String>()

    /**
     * Posts the OTP activation request and returns the parsed result. It fails if the reply
     * carries an error, has a version other than "2.1" or has no "result" member, or if that
     * member lacks downloadId.
     */
    override fun activateWithOTP(tokenId: String, otp: String, identificationCode: String?): ActivationResult {
        callMonitor.onCallStarted(this, "activateWithOTP")
        val response = try {
            val responseBody = try {
                // execute blocks until the response arrives. Any failure here, I/O or otherwise,
                // becomes code 1002 with the cause kept.
                httpClient.newCall(request.post(AuthenticatedRequestBody(ActivateWithOtpSerializer(this, tokenId, otp, identificationCode), callMonitor)).build()).execute()
            } catch (e: Exception) {
                throw SMAPClientException(1002, "Response error", e)
            }
            if (!responseBody.isSuccessful)
                // The unread body is closed before throwing, since this path never reads the
                // stream.
                throw SMAPClientHttpException(responseBody.code, responseBody.message).also { responseBody.close() }
            else
                responseBody.body?.byteStream()
        } catch (ex: Exception) {
            callMonitor.onCallFinished(this, "activateWithOTP", ex)
            // The failure is reported before wrapping, so callMonitor sees the raw exception while
            // the caller gets the wrapped one.
            throw wrapRequestError(ex)
        }
        val parser = try {
            // Errors from creating the parser are reported to callMonitor and rethrown as they
            // are, without going through wrapRequestError.
            jsonFactory.createParser(response)
        } catch (e: Exception) {
            callMonitor.onCallFinished(this, "activateWithOTP", e)
            throw e
        }

        try {
            // use closes the parser, and with it the response stream, whether parsing ends
            // normally or by an exception.
            val result = parser.use { jsonParser ->
                var res: ActivationResult? = null
                // This consumes the reply's opening brace, so each loop step below lands on a
                // field name.
                jsonParser.nextToken()
                while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
                    // Members may come in any order. The "error" branch never returns, because
                    // parseError always throws, and unknown members are skipped whole. For
                    // example, {"jsonrpc":"2.1","headers":{"a":"b"},"result":{...}} stores a→b in
                    // headers and then parses the result.
                    when (jsonParser.currentName) {
                        "jsonrpc" -> if (jsonParser.nextTextValue() != "2.1") throw SMAPClientException(1001, "Incorrect protocol version")
                        "result" -> res = parseActivationResult(jsonParser)
                        "error" -> parseError(jsonParser)
                        "headers" -> readHeaders(jsonParser)
                        else -> skipValue(jsonParser)
                    }
                }
                // This is reached when the reply had no "result" member, for example
                // {"jsonrpc":"2.1"}.
                if (res == null) throw SMAPClientException(1001, "Response is NULL")
                // Success is reported inside use, before the parser is closed.
                callMonitor.onCallFinished(this, "activateWithOTP", null)
                res
            }
            return result ?: throw SMAPClientException(1001, "Response is NULL")
        } catch (e: Exception) {
            // This catches failures from parsing, from the checks inside use and from closing the
            // parser. They are reported and rethrown unwrapped.
            callMonitor.onCallFinished(this, "activateWithOTP", e)
            throw e
        }
    }

    /**
     * Advances to the value of the current field and, for an object or array, past its matching
     * end token, so the caller's next nextToken lands on the following field name. A scalar needs
     * nothing more, because nextToken has already consumed it.
     */
    @Throws(IOException::class)
    fun skipValue(jsonParser: JsonParser) {
        when (jsonParser.nextToken()) {
            JsonToken.START_ARRAY, JsonToken.START_OBJECT -> jsonParser.skipChildren()
            else -> {}
        }
    }


    /**
     * Writes each entry of the given map as a string field inside one object, in insertion order.
     * An empty map writes nothing at all.
     */
    fun writeHeaders(headers: LinkedHashMap<String, String>, sgen: JsonGenerator) {
        if (headers.isNotEmpty()) {
            sgen.writeStartObject("headers")
            headers.forEach { (k, v) ->
                sgen.writeStringField(k, v)
            }
            sgen.writeEndObject()
        }
    }

    /**
     * Opens the root object and writes the protocol version that reply checks expect. It must come
     * before any other field and be matched by a later writeFooters, which closes that object.
     */
    fun writeRequestStart(methodName: String, sgen: JsonGenerator) {
        sgen.writeStartObject()
        sgen.writeStringField("jsonrpc", "2.1")
    }

    /**
     * Finishes the envelope in this order: an optional footers object, a fixed id of 0, then the
     * end of the root object.
     */
    fun writeFooters(sgen: JsonGenerator) {
        if (footers.isNotEmpty()) {
            sgen.writeFieldName("footers")
            // writeFieldName above supplies the key. The string passed here only sets Jackson's
            // current value for the object.
            sgen.writeStartObject("footers")
            footers.forEach { (k, v) ->
                sgen.writeStringField(k, v)
            }
            sgen.writeEndObject()
        }
        sgen.writeNumberField("id", 0L)
        sgen.writeEndObject()
        // Closing the generator flushes it, so nothing may be written to this generator
        // afterwards.
        sgen.close()
    }

    override fun getHeaders(): MutableMap<String, String> {
        // Returns the live map, so changes made by the caller and by later readHeaders calls show
        // up on both sides.
        return headers
    }

    override fun getHeader(key: String): String? {
        return headers[key]
    }

    override fun setHeader(key: String, value: String) {
        // This goes through AppUtils.putKeyValue with this client instead of writing to headers
        // directly.
        AppUtils.putKeyValue(this, key, value)
    }

    /**
     * Expects the parser to be on the "headers" field name, and the first nextToken moves onto its
     * opening brace.
     */
    fun readHeaders(sparser: JsonParser) {
        sparser.nextToken()
        while (sparser.nextToken() !== JsonToken.END_OBJECT) {
            // Each field takes two passes. On the FIELD_NAME token, text is the name itself, so
            // the key first maps to its own name, and then the pass on the value token overwrites
            // it. For example, {"k":"v"} puts k→k, then k→v.
            headers.put(sparser.currentName, sparser.text)
        }
    }

    /**
     * Reads the error object and always throws, which is why its declared type is Nothing and
     * callers never continue past it.
     */
    fun parseError(sparser: JsonParser): Nothing {
        sparser.nextToken()
        var errorResult: Int? = null
        var msgResult: String? = null
        // Only code and message are read as values. Tokens of other scalar fields simply pass
        // through the loop.
        while (sparser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = sparser.currentName
            if ("code" == fieldName) {
                sparser.nextToken()
                // A non-integer code, such as "42" sent as a string, is ignored and leaves the
                // default in place.
                if (sparser.currentToken === JsonToken.VALUE_NUMBER_INT) {
                    errorResult = sparser.intValue
                }
            } else if ("message" == fieldName) {
                msgResult = sparser.nextTextValue()
            }
        }
        // For example, {"code":42,"message":"Bad OTP"} throws code 42 with that message, and
        // {"message":"x"} throws code 1000. A message that is not a string gives null.
        throw SMAPClientException(errorResult ?: 1000, msgResult)
    }


    /**
     * Follows the same request, status and parse flow as activateWithOTP, but posts
     * Init2PhaseActivationSerializer and reads the result with parseInit2PhaseActivationResult.
     * That parser has no required fields, so any result object, even {"data#type":"t"}, succeeds.
     */
    override fun init2PhaseActivation(code: String): Init2PhaseActivationResult {
        callMonitor.onCallStarted(this, "init2PhaseActivation")
        val response = try {
            val responseBody = try {
                httpClient.newCall(request.post(AuthenticatedRequestBody(Init2PhaseActivationSerializer(this, code), callMonitor)).build()).execute()
            } catch (e: Exception) {
                throw SMAPClientException(1002, "Response error", e)
            }
            if (!responseBody.isSuccessful)
                throw SMAPClientHttpException(responseBody.code, responseBody.message).also { responseBody.close() }
            else
                responseBody.body?.byteStream()
        } catch (ex: Exception) {
            callMonitor.onCallFinished(this, "init2PhaseActivation", ex)
            throw wrapRequestError(ex)
        }
        val parser = try {
            jsonFactory.createParser(response)
        } catch (e: Exception) {
            callMonitor.onCallFinished(this, "init2PhaseActivation", e)
            throw e
        }

        try {
            val result = parser.use { jsonParser ->
                var res: Init2PhaseActivationResult? = null
                jsonParser.nextToken()
                while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
                    when (jsonParser.currentName) {
                        "jsonrpc" -> if (jsonParser.nextTextValue() != "2.1") throw SMAPClientException(1001, "Incorrect protocol version")
                        "result" -> res = parseInit2PhaseActivationResult(jsonParser)
                        "error" -> parseError(jsonParser)
                        "headers" -> readHeaders(jsonParser)
                        else -> skipValue(jsonParser)
                    }
                }
                if (res == null) throw SMAPClientException(1001, "Response is NULL")
                callMonitor.onCallFinished(this, "init2PhaseActivation", null)
                res
            }
            return result ?: throw SMAPClientException(1001, "Response is NULL")
        } catch (e: Exception) {
            callMonitor.onCallFinished(this, "init2PhaseActivation", e)
            throw e
        }
    }

    /**
     * Follows the same flow as activateWithOTP. The reply's result must contain
     * identificationCode, otherwise parseInitRecoveryCodeActivationResult throws.
     */
    override fun initRecoveryCodeActivation(keyId: String, symmetricKey: String, identifier: String, recoveryCode: String): InitRecoveryCodeActivationResult {
        callMonitor.onCallStarted(this, "initRecoveryCodeActivation")
        val response = try {
            val responseBody = try {
                httpClient.newCall(request.post(
                    AuthenticatedRequestBody(InitRecoveryCodeActivationSerializer(this, keyId, symmetricKey, identifier, recoveryCode), callMonitor)
                ).build()).execute()
            } catch (e: Exception) {
                throw SMAPClientException(1002, "Response error", e)
            }
            if (!responseBody.isSuccessful)
                throw SMAPClientHttpException(responseBody.code, responseBody.message).also { responseBody.close() }
            else
                responseBody.body?.byteStream()
        } catch (ex: Exception) {
            callMonitor.onCallFinished(this, "initRecoveryCodeActivation", ex)
            throw wrapRequestError(ex)
        }
        val parser = try {
            jsonFactory.createParser(response)
        } catch (e: Exception) {
            callMonitor.onCallFinished(this, "initRecoveryCodeActivation", e)
            throw e
        }

        try {
            val result = parser.use { jsonParser ->
                var res: InitRecoveryCodeActivationResult? = null
                jsonParser.nextToken()
                while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
                    when (jsonParser.currentName) {
                        "jsonrpc" -> if (jsonParser.nextTextValue() != "2.1") throw SMAPClientException(1001, "Incorrect protocol version")
                        "result" -> res = parseInitRecoveryCodeActivationResult(jsonParser)
                        "error" -> parseError(jsonParser)
                        "headers" -> readHeaders(jsonParser)
                        else -> skipValue(jsonParser)
                    }
                }
                if (res == null) throw SMAPClientException(1001, "Response is NULL")
                callMonitor.onCallFinished(this, "initRecoveryCodeActivation", null)
                res
            }
            return result ?: throw SMAPClientException(1001, "Response is NULL")
        } catch (e: Exception) {
            callMonitor.onCallFinished(this, "initRecoveryCodeActivation", e)
            throw e
        }
    }

    /**
     * Follows the same request flow but returns nothing. A "result" member is skipped like any
     * unknown member, and success needs only a reply without an "error" object.
     */
    override fun setupRecoverCode(keyId: String, symmetricKey: String, recoveryCode: String) {
        callMonitor.onCallStarted(this, "setupRecoverCode")
        val response = try {
            val responseBody = try {
                httpClient.newCall(request.post(
                    AuthenticatedRequestBody(SetupRecoverCodeSerializer(this, keyId, symmetricKey, recoveryCode), callMonitor)
                ).build()).execute()
            } catch (e: Exception) {
                throw SMAPClientException(1002, "Response error", e)
            }
            if (!responseBody.isSuccessful)
                throw SMAPClientHttpException(responseBody.code, responseBody.message).also { responseBody.close() }
            else
                responseBody.body?.byteStream()
        } catch (ex: Exception) {
            callMonitor.onCallFinished(this, "setupRecoverCode", ex)
            throw wrapRequestError(ex)
        }
        val parser = try {
            jsonFactory.createParser(response)
        } catch (e: Exception) {
            callMonitor.onCallFinished(this, "setupRecoverCode", e)
            throw e
        }

        try {
            parser.use { jsonParser ->
                jsonParser.nextToken()
                while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
                    when (jsonParser.currentName) {
                        "jsonrpc" -> if (jsonParser.nextTextValue() != "2.1") throw SMAPClientException(1001, "Incorrect protocol version")
                        "error" -> parseError(jsonParser)
                        "headers" -> readHeaders(jsonParser)
                        else -> skipValue(jsonParser)
                    }
                }
                // Because no result is required, a reply of just {} also counts as success.
                callMonitor.onCallFinished(this, "setupRecoverCode", null)
            }
        } catch (e: Exception) {
            callMonitor.onCallFinished(this, "setupRecoverCode", e)
            throw e
        }
    }

    /**
     * Called with the parser on the "result" field name. The first member of the result object
     * must be "data#type": its value is read and discarded, and any other first member fails with
     * 1001.
     */
    fun parseActivationResult(sparser: JsonParser): ActivationResult {
        sparser.nextToken()
        if (sparser.nextFieldName() != "data#type") throw SMAPClientException(1001, "Data type missing")
        sparser.nextTextValue()
        val result = objectProvider?.createDataObject(ActivationResult::class) ?: ActivationResult()
        // Each step lands on a field name. Only downloadId is kept, and everything else is skipped
        // whole.
        while (sparser.nextToken() !== JsonToken.END_OBJECT) {
            when (sparser.currentName) {
                "downloadId" -> {
                    sparser.nextToken()
                    result.downloadId = sparser.text
                }
                else -> skipValue(sparser)
            }
        }
        // A missing downloadId fails with a plain RuntimeException rather than
        // SMAPClientException.
        if (result.downloadId == null) {
            throw RuntimeException("Required response field downloadId of type ActivationResult is missing")
        }
        return result
    }

    /**
     * Maps reply fields onto properties as follows: retryCounter→attempts, eta→status,
     * message→identificationCode, activeRecoveryCode→finished and maxCounter→retryCount. Nothing
     * is required, and absent fields keep the constructor's values.
     */
    fun parseInit2PhaseActivationResult(sparser: JsonParser): Init2PhaseActivationResult {
        sparser.nextToken()
        if (sparser.nextFieldName() != "data#type") throw SMAPClientException(1001, "Data type missing")
        sparser.nextTextValue()
        val result = objectProvider?.createDataObject(Init2PhaseActivationResult::class) ?: Init2PhaseActivationResult()
        // An integer field holding a non-integer value reads as null through readIntOrNull; for
        // example, "eta":"5" sets status to null.
        while (sparser.nextToken() !== JsonToken.END_OBJECT) {
            when (sparser.currentName) {
                "retryCounter" -> result.attempts = sparser.readIntOrNull()
                "eta" -> result.status = sparser.readIntOrNull()
                "message" -> {
                    sparser.nextToken()
                    result.identificationCode = sparser.text
                }
                "activeRecoveryCode" -> {
                    sparser.nextToken()
                    // booleanValue throws a Jackson parse error unless the value is true or false.
                    // The calling method's catch reports that error and rethrows it.
                    result.finished = sparser.booleanValue
                }
                "maxCounter" -> result.retryCount = sparser.readIntOrNull()
                else -> skipValue(sparser)
            }
        }
        return result
    }

    /**
     * Uses the same envelope rules as parseActivationResult: data#type must come first, and
     * identificationCode is required.
     */
    fun parseInitRecoveryCodeActivationResult(sparser: JsonParser): InitRecoveryCodeActivationResult {
        sparser.nextToken()
        if (sparser.nextFieldName() != "data#type") throw SMAPClientException(1001, "Data type missing")
        sparser.nextTextValue()
        val result = objectProvider?.createDataObject(InitRecoveryCodeActivationResult::class) ?: InitRecoveryCodeActivationResult()
        while (sparser.nextToken() !== JsonToken.END_OBJECT) {
            when (sparser.currentName) {
                "identificationCode" -> {
                    sparser.nextToken()
                    result.identificationCode = sparser.text
                }
                else -> skipValue(sparser)
            }
        }
        if (result.identificationCode == null) {
            throw RuntimeException("Required response field identificationCode of type InitRecoveryCodeActivationResult is missing")
        }
        return result
    }

    companion object {

        /**
         * Keeps the code of an SMAPClientException intact, while every other exception gets code
         * 1001 with the original as its cause.
         */
        private fun wrapRequestError(ex: Exception): kotlin.Exception {
            return when (ex) {
                is SMAPClientException -> ex
                else -> SMAPClientException(1001, "General request error", ex)
            }
        }
    }
}

/**
 * Reads the next value as an Int; a value of another kind gives null.
 */
private fun JsonParser.readIntOrNull(): Int? =
    if (nextToken() == JsonToken.VALUE_NUMBER_INT) intValue else null
