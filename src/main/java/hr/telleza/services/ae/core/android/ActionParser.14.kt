package hr.telleza.services.ae.core.android

import app.errors.JsonRequestBody
import app.serial.AEServiceClient
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientHttpException
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionCopyValue
import hr.telleza.services.ae.core.android.model.ActionDelayed
import hr.telleza.services.ae.core.android.model.ActionDisable
import hr.telleza.services.ae.core.android.model.ActionDownload
import hr.telleza.services.ae.core.android.model.ActionError
import hr.telleza.services.ae.core.android.model.ErrorInfo
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.WidthConstraintType
import java.io.IOException
import java.io.InputStream
import java.text.ParseException
import okhttp3.Response

// Readers that turn JSON into action models, and fetchers that post a request
// and parse its reply.
abstract class ActionParser {

    companion object {

        @JvmStatic
        fun fetchProtectedAction(client: AEServiceClient?, tag: String, args: List<String?>?): ActionAbstract? {
            var `is`: InputStream? = null
            var error: Boolean
            try {
                try {
                    val serializer = ActionProtectedSerializer(client, tag, args)
                    val body = JsonRequestBody(serializer)

                    var response: Response? = null
                    try {
                        // Apart from the serializer, the request tag list is the only thing that
                        // differs between the three fetchers.
                        response = (client as AEErsteJsonClient).httpClient.newCall(
                            client.requestBuilder.post(body)
                                .tag(listOf("HMAC"))
                                .build()
                        ).execute()
                    } catch (e: SMAPClientException) {
                        throw e
                    } catch (e: Exception) {
                        // Any failure building or executing the call becomes 1002, including a
                        // client that is null or not an AEErsteJsonClient, since the cast sits
                        // inside this try.
                        throw SMAPClientException(1002, "Response error", e)
                    }
                    // 555: the body holds an error response to be read
                    error = response!!.code == 555
                    if (!(response.isSuccessful) && !error) {
                        val code: Int = response.code
                        val message: String? = response.message
                        throw SMAPClientHttpException(code, message)
                    }
                    val responseBody = response.body
                    `is` = responseBody?.byteStream()
                } catch (e: Exception) {
                    // An SMAPClientException is rethrown as is, so codes raised below, such as
                    // 1002, survive; any other exception is wrapped with code 1001.
                    var sme: SMAPClientException? = if (e is SMAPClientException) e else null
                    throw (if (sme != null) sme else SMAPClientException(1001, "General request error", e))
                }
                // Only failures up to opening the body stream are wrapped as 1001 or 1002;
                // exceptions from creating the parser or reading the action propagate unchanged.
                val parser: JsonParser? = (client as AEErsteJsonClient).jsonFactory.createParser(`is`)
                return if (error) {
                    // readErrorResponse returns an exception, which is thrown here, so a 555 reply
                    // never yields an action.
                    throw client.readErrorResponse(parser!!)
                } else {
                    readAction(client, parser!!)
                }
            } catch (e: Throwable) {
                throw e
            }
        }

        @JvmStatic
        fun fetchPublicAction(client: AEServiceClient?, tag: String, args: List<String?>?): ActionAbstract? {
            var `is`: InputStream? = null
            var error: Boolean
            try {
                try {
                    val serializer = ActionPublicSerializer(client, tag, args)
                    val body = JsonRequestBody(serializer)

                    var response: Response? = null
                    try {
                        response = (client as AEErsteJsonClient).httpClient.newCall(
                            client.requestBuilder.post(body)
                                .tag(listOf("PUB"))
                                .build()
                        ).execute()
                    } catch (e: SMAPClientException) {
                        throw e
                    } catch (e: Exception) {
                        throw SMAPClientException(1002, "Response error", e)
                    }
                    // 555: the body holds an error response to be read
                    error = response!!.code == 555
                    if (!(response.isSuccessful) && !error) {
                        val code: Int = response.code
                        val message: String? = response.message
                        throw SMAPClientHttpException(code, message)
                    }
                    val responseBody = response.body
                    `is` = responseBody?.byteStream()
                } catch (e: Exception) {
                    var sme: SMAPClientException? = if (e is SMAPClientException) e else null
                    throw (if (sme != null) sme else SMAPClientException(1001, "General request error", e))
                }
                val parser: JsonParser? = (client as AEErsteJsonClient).jsonFactory.createParser(`is`)
                return if (error) {
                    throw client.readErrorResponse(parser!!)
                } else {
                    readAction(client, parser!!)
                }
            } catch (e: Throwable) {
                throw e
            }
        }

        @JvmStatic
        fun fetchAction(client: AEServiceClient?, tag: String, args: List<String?>?): ActionAbstract? {
            var `is`: InputStream? = null
            var error: Boolean
            try {
                try {
                    val serializer = ActionSerializer(client, tag, args)
                    val body = JsonRequestBody(serializer)

                    var response: Response? = null
                    try {
                        response = (client as AEErsteJsonClient).httpClient.newCall(
                            client.requestBuilder.post(body)
                                .tag(listOf("SES"))
                                .build()
                        ).execute()
                    } catch (e: SMAPClientException) {
                        throw e
                    } catch (e: Exception) {
                        throw SMAPClientException(1002, "Response error", e)
                    }
                    // 555: the body holds an error response to be read
                    error = response!!.code == 555
                    if (!(response.isSuccessful) && !error) {
                        val code: Int = response.code
                        val message: String? = response.message
                        throw SMAPClientHttpException(code, message)
                    }
                    val responseBody = response.body
                    `is` = responseBody?.byteStream()
                } catch (e: Exception) {
                    var sme: SMAPClientException? = if (e is SMAPClientException) e else null
                    throw (if (sme != null) sme else SMAPClientException(1001, "General request error", e))
                }
                val parser: JsonParser? = (client as AEErsteJsonClient).jsonFactory.createParser(`is`)
                return if (error) {
                    throw client.readErrorResponse(parser!!)
                } else {
                    readAction(client, parser!!)
                }
            } catch (e: Throwable) {
                throw e
            }
        }

        @JvmStatic
        @Throws(SMAPClientException::class, IOException::class)
        fun parseCopyValue(client: AEServiceClient?, dataType: String?, parser: JsonParser): ActionCopyValue? {
            var action: ActionCopyValue? = null

            val erste = client as AEErsteJsonClient
            val objectProvider = erste.objectProvider

            // When there is no object provider, or it yields null, a plain instance is used
            // instead.
            action = (objectProvider as CoreUiApplication?)?.createDataObject(ActionCopyValue::class) ?: ActionCopyValue()

            // Each pass reads one field name. Scalar fields step once more to reach their value;
            // nested readers and skipValue are handed the parser on the field name and must
            // consume the whole value, or this loop would end at an inner END_OBJECT.
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                // JSON keys do not match property names one for one, for example "isSecure" sets
                // showConfirmation and "successfulMsg" sets label3, so keep the keys as written.
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        action.tooltip = parser.text
                    }

                    "isSecure" -> {
                        parser.nextToken()
                        action.showConfirmation = parser.booleanValue
                    }

                    "key" -> {
                        parser.nextToken()
                        action.key = parser.text
                    }

                    "icon" -> {
                        action.image = parseImageInfo(erste, parser)
                    }

                    "title" -> {
                        parser.nextToken()
                        action.label = parser.text
                    }

                    "successfulMsg" -> {
                        parser.nextToken()
                        action.label3 = parser.text
                    }

                    else -> {
                        erste.skipValue(parser)
                    }
                }
            }

            action.validate()
            return action
        }

        @JvmStatic
        @Throws(SMAPClientException::class, IOException::class)
        fun parseWidthConstraintType(client: AEServiceClient?, dataType: String?, parser: JsonParser): WidthConstraintType? {
            var action: WidthConstraintType? = null

            val erste = client as AEErsteJsonClient

            var foundType = false
            // With no known type, the object must start with a "data#type" field, or this throws
            // 1001; its value is read and then dropped.
            if (dataType == null) {
                when (parser.nextFieldName()) {
                    "data#type" -> foundType = true
                }

                if (!foundType)
                    throw SMAPClientException(1001, "Data type missing")

                parser.nextTextValue()
            }

            // The rest of the value is skipped, so the result never carries data from the JSON.
            erste.skipValue(parser)

            action = WidthConstraintType()

            return action
        }

        @JvmStatic
        @Throws(SMAPClientException::class, IOException::class, ParseException::class)
        fun parseDelayed(client: AEServiceClient?, dataType: String?, parser: JsonParser): ActionDelayed? {
            var action: ActionDelayed? = null

            val erste = client as AEErsteJsonClient
            val objectProvider = erste.objectProvider

            action = (objectProvider as CoreUiApplication?)?.createDataObject(ActionDelayed::class) ?: ActionDelayed()

            while (parser.nextToken() != JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        action.tooltip = parser.text
                    }

                    "delayedAction" -> {
                        // The nested action is read through the same readAction entry point, so
                        // delayed actions can nest.
                        action.delayedAction = readAction(erste, parser)
                    }

                    "icon" -> {
                        action.image = parseImageInfo(erste, parser)
                    }

                    "delay" -> {
                        parser.nextToken()
                        // Reads the value as a long; Jackson throws if the token is not numeric.
                        action.delay = parser.longValue
                    }

                    "title" -> {
                        parser.nextToken()
                        action.label = parser.text
                    }

                    else -> {
                        erste.skipValue(parser)
                    }
                }
            }

            action.validate()
            return action
        }

        @JvmStatic
        @Throws(SMAPClientException::class, IOException::class)
        fun parseDisable(client: AEServiceClient?, dataType: String?, parser: JsonParser): ActionDisable? {
            var action: ActionDisable? = null

            val erste = client as AEErsteJsonClient
            val objectProvider = erste.objectProvider

            action = (objectProvider as CoreUiApplication?)?.createDataObject(ActionDisable::class) ?: ActionDisable()

            while (parser.nextToken() != JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        action.tooltip = parser.text
                    }

                    "icon" -> {
                        action.image = parseImageInfo(erste, parser)
                    }

                    "title" -> {
                        parser.nextToken()
                        action.label = parser.text
                    }

                    else -> {
                        erste.skipValue(parser)
                    }
                }
            }

            return action
        }

        @JvmStatic
        @Throws(SMAPClientException::class, IOException::class)
        fun parseDownload(client: AEServiceClient?, dataType: String?, parser: JsonParser): ActionDownload? {
            var action: ActionDownload? = null

            val erste = client as AEErsteJsonClient
            val objectProvider = erste.objectProvider

            action = (objectProvider as CoreUiApplication?)?.createDataObject(ActionDownload::class) ?: ActionDownload()

            while (parser.nextToken() != JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        action.tooltip = parser.text
                    }

                    "file" -> {
                        action.file = parseFileInfo(erste, parser)
                    }

                    "icon" -> {
                        action.image = parseImageInfo(erste, parser)
                    }

                    "title" -> {
                        parser.nextToken()
                        action.label = parser.text
                    }

                    else -> {
                        erste.skipValue(parser)
                    }
                }
            }

            action.validate()
            return action
        }

        @JvmStatic
        @Throws(SMAPClientException::class, IOException::class)
        fun parseError(client: AEServiceClient?, dataType: String?, parser: JsonParser): ActionError? {
            var action: ActionError? = null

            val erste = client as AEErsteJsonClient

            var objectProvider = erste.objectProvider
            action = (objectProvider as CoreUiApplication?)?.createDataObject(ActionError::class)

            if (action == null)
                action = ActionError()

            while (parser.nextToken() != JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        action.tooltip = parser.text
                    }

                    "icon" -> {
                        action.image = parseImageInfo(erste, parser)
                    }
                    "title" -> {
                        parser.nextToken()
                        action.label = parser.text
                    }
                    "errorInfo" -> {

                        // Moves onto the START_OBJECT of errorInfo. Its first field must be
                        // "data#type", otherwise the read fails with 1001.
                        parser.nextToken()

                        var foundType = false
                        when (parser.nextFieldName()) {
                            "data#type" -> foundType = true
                        }
                        if (!foundType)
                            throw SMAPClientException(1001, "Data type missing")

                        // The type string is consumed and ignored; ErrorInfo is always the object
                        // built.
                        parser.nextTextValue()

                        var errInfo: ErrorInfo? = null
                        // Falls back to a plain ErrorInfo when the provider is missing or returns
                        // null.
                        errInfo = (objectProvider as CoreUiApplication?)?.createDataObject(ErrorInfo::class)

                        if (errInfo == null)
                            errInfo = ErrorInfo()

                        while (parser.nextToken() != JsonToken.END_OBJECT) {
                            when (parser.currentName) {
                                "message" -> {
                                    parser.nextToken()
                                    // The "message" key fills errorCode.
                                    errInfo.errorCode = parser.text
                                }
                                "elementsInfos" -> {
                                    // A new list is created each time the key appears, so a
                                    // repeated key keeps only its last array, and an empty array
                                    // leaves an empty list rather than null.
                                    errInfo.warnings = ArrayList<KeyValuePair>()
                                    // Steps onto START_ARRAY; each following token is the start of
                                    // one pair, handed to readKeyValuePair until END_ARRAY.
                                    parser.nextToken()
                                    while (parser.nextToken() !== JsonToken.END_ARRAY) {
                                        (errInfo.warnings as MutableList<KeyValuePair>).add(erste.readKeyValuePair(parser, true))
                                    }
                                }
                                "elementsErrors" -> {
                                    // Same pattern as the warnings list: a repeated key replaces
                                    // earlier entries, and an empty array gives an empty list.
                                    errInfo.errors = ArrayList<KeyValuePair>()
                                    parser.nextToken()
                                    while (parser.nextToken() !== JsonToken.END_ARRAY) {
                                        (errInfo.errors as MutableList<KeyValuePair>).add(erste.readKeyValuePair(parser, true))
                                    }
                                }
                                else -> {
                                    erste.skipValue(parser)
                                }
                            }
                        }

                        // Set only when "errorInfo" is present; otherwise the action keeps
                        // whatever errorInfo it was created with.
                        action.errorInfo = errInfo
                    }
                    else -> {
                        erste.skipValue(parser)
                    }
                }
            }

            action.validate()
            return action
        }
    }
}
