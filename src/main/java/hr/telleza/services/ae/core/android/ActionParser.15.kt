package hr.telleza.services.ae.core.android

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionGroupValidatorUpdate
import hr.telleza.services.ae.core.android.model.ActionInitiateEmail
import hr.telleza.services.ae.core.android.model.ActionInitiatePhone
import hr.telleza.services.ae.core.android.model.AsyncGroupData
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.erste.android.AEHttpJsonClient
import app.errors.JsonRequestBody
import app.serial.AEServiceClient
import java.io.IOException
import java.io.InputStream

// Request helpers that fetch a signed action result and group data over
// session, protected and public channels, and the readers for group
// validator, email and phone actions.
object ActionParser {
    @Suppress("NestedBlockDepth")
    fun getActionSigned(
        client: AEServiceClient,
        tag: String,
        action: List<ActionInstance>?,
    ): ActionAbstract {
        var responseBytes: InputStream? = null
        var isError = false
        try {
            // The action list may be null and is passed to the serializer as it is.
            val body = JsonRequestBody(ActionSignedSerializer(client, tag, action))
            // This variant tags the request with both "SES" and "MAC". The serializer and this tag
            // list are the only differences from the other request helpers here.
            val okResponse =
                try {
                    (client as AEHttpJsonClient).httpClient
                        .newCall(
                            client.requestBuilder
                                .post(body)
                                .tag(listOf("SES", "MAC"))
                                .build(),
                        ).execute()
                } catch (e: IClient.SMAPClientException) {
                    // Rethrown unchanged so a client exception from the call keeps its own code
                    // and is not rewrapped as 1002.
                    throw e
                } catch (e: Exception) {
                    // Any other failure while executing the call, such as an I/O error, becomes
                    // code 1002.
                    throw IClient.SMAPClientException(1002, "Response error", e)
                }
            // Status 555 is not treated as an HTTP failure: its body is read as a JSON error
            // response after the request block, so only other non-2xx codes become
            // SMAPClientHttpException.
            isError = okResponse.code == 555
            if (!okResponse.isSuccessful && !isError) {
                throw IClient.SMAPClientHttpException(okResponse.code, okResponse.message)
            }
            responseBytes = okResponse.body?.byteStream()
        } catch (e: Exception) {
            // Client exceptions keep their own status code. Anything else thrown while building or
            // sending the request is wrapped with code 1001.
            throw if (e is IClient.SMAPClientException) {
                e
            } else {
                IClient.SMAPClientException(
                    (e as? IClient.SMAPClientException)?.statusCode ?: 1001,
                    "General request error",
                    e,
                )
            }
        }
        val jsonClient = client as AEHttpJsonClient
        // Parsing runs outside the try block, so IOExceptions from reading the body reach the
        // caller as they are and are not wrapped as 1001.
        val parser = jsonClient.jsonFactory.createParser(responseBytes)
        // The error body has to be read before any action parsing, because on 555 the stream holds
        // an error payload and not an action.
        if (isError) {
            throw jsonClient.readErrorResponse(parser)
        }
        return readAction(client, parser)
    }

    @Throws(IClient.SMAPClientException::class, IOException::class)
    @Suppress("NestedBlockDepth")
    fun parseActionGroupValidatorUpdate(
        client: AEServiceClient,
        propertyName: String?,
        parser: JsonParser,
    ): ActionGroupValidatorUpdate {
        val jsonClient = client as AEHttpJsonClient
        // createDataObject is used when an objectProvider is set. Otherwise, or if that call
        // returns null, a plain instance is built.
        val actionGroupValidatorUpdate =
            (jsonClient.objectProvider as CoreUiApplication?)?.createDataObject(ActionGroupValidatorUpdate::class)
                ?: ActionGroupValidatorUpdate()
        // Reads fields until the closing brace of the current object. The parser must already be
        // inside that object, and unknown fields are skipped whole, so the loop stays aligned on
        // field names.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            when (parser.currentName) {
                "icon" -> {
                    // parseImageInfo gets the parser on the field name and consumes the value
                    // itself.
                    actionGroupValidatorUpdate.image = parseImageInfo(jsonClient, parser)
                }

                "title" -> {
                    // Start value token
                    parser.nextToken()
                    // For a JSON null value, Jackson's getText returns the string "null", and that
                    // string is what gets stored.
                    actionGroupValidatorUpdate.label = parser.text
                }

                "accent" -> {
                    // Start value token
                    parser.nextToken()
                    actionGroupValidatorUpdate.tooltip = parser.text
                }

                "groupKey" -> {
                    // Start value token
                    parser.nextToken()
                    actionGroupValidatorUpdate.groupKey = parser.text
                }

                "validationData" -> {
                    // A fresh list replaces any earlier one, so if the key appears twice only the
                    // last array is kept. An empty array yields an empty, non-null list.
                    actionGroupValidatorUpdate.validationData = mutableListOf()
                    // Array start
                    parser.nextToken()
                    // The previous nextToken consumed START_ARRAY. Each further token starts one
                    // pair, and the loop stops at END_ARRAY.
                    while (parser.nextToken() != JsonToken.END_ARRAY) {
                        (actionGroupValidatorUpdate.validationData as MutableList<KeyValuePair>)
                            .add(jsonClient.readKeyValuePair(parser, true))
                    }
                }

                else -> {
                    jsonClient.skipValue(parser)
                }
            }
        }
        // validate runs only once the whole object has been consumed, after all fields have been
        // assigned.
        actionGroupValidatorUpdate.validate()
        return actionGroupValidatorUpdate
    }

    @Suppress("NestedBlockDepth")
    fun getAsyncGroupData(
        client: AEServiceClient,
        tag: String,
        validationData: KeyValueList?,
    ): AsyncGroupData {
        var responseBytes: InputStream? = null
        var isError = false
        try {
            // Same flow as getActionSigned, but tagged only "SES" and read as AsyncGroupData.
            val body = JsonRequestBody(AsyncGroupDataSerializer(client, tag, validationData))
            val okResponse =
                try {
                    (client as AEHttpJsonClient).httpClient
                        .newCall(
                            client.requestBuilder
                                .post(body)
                                .tag(listOf("SES"))
                                .build(),
                        ).execute()
                } catch (e: IClient.SMAPClientException) {
                    throw e
                } catch (e: Exception) {
                    throw IClient.SMAPClientException(1002, "Response error", e)
                }
            isError = okResponse.code == 555
            if (!okResponse.isSuccessful && !isError) {
                throw IClient.SMAPClientHttpException(okResponse.code, okResponse.message)
            }
            responseBytes = okResponse.body?.byteStream()
        } catch (e: Exception) {
            throw if (e is IClient.SMAPClientException) {
                e
            } else {
                IClient.SMAPClientException(
                    (e as? IClient.SMAPClientException)?.statusCode ?: 1001,
                    "General request error",
                    e,
                )
            }
        }
        val jsonClient = client as AEHttpJsonClient
        val parser = jsonClient.jsonFactory.createParser(responseBytes)
        if (isError) {
            throw jsonClient.readErrorResponse(parser)
        }
        return readAsyncGroupData(client, parser)
    }

    @Throws(IClient.SMAPClientException::class, IOException::class)
    @Suppress("NestedBlockDepth")
    fun parseActionInitiateEmail(
        client: AEServiceClient,
        propertyName: String?,
        parser: JsonParser,
    ): ActionInitiateEmail {
        val jsonClient = client as AEHttpJsonClient
        val actionInitiateEmail =
            (jsonClient.objectProvider as CoreUiApplication?)?.createDataObject(ActionInitiateEmail::class)
                ?: ActionInitiateEmail()
        // Same reading rules as parseActionGroupValidatorUpdate. When a key repeats, the later
        // value overwrites the earlier one.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            when (parser.currentName) {
                "icon" -> {
                    actionInitiateEmail.image = parseImageInfo(jsonClient, parser)
                }

                "title" -> {
                    // Start value token
                    parser.nextToken()
                    actionInitiateEmail.label = parser.text
                }

                "accent" -> {
                    // Start value token
                    parser.nextToken()
                    actionInitiateEmail.tooltip = parser.text
                }

                "email" -> {
                    // Start value token
                    parser.nextToken()
                    actionInitiateEmail.email = parser.text
                }

                "subject" -> {
                    // Start value token
                    parser.nextToken()
                    // The "subject" field is stored in optionalText1.
                    actionInitiateEmail.optionalText1 = parser.text
                }

                "body" -> {
                    // Start value token
                    parser.nextToken()
                    // The "body" field is stored in optionalText2.
                    actionInitiateEmail.optionalText2 = parser.text
                }

                else -> {
                    jsonClient.skipValue(parser)
                }
            }
        }
        actionInitiateEmail.validate()
        return actionInitiateEmail
    }

    @Suppress("NestedBlockDepth")
    fun getAsyncGroupDataProtected(
        client: AEServiceClient,
        tag: String,
        validationData: KeyValueList?,
    ): AsyncGroupData {
        var responseBytes: InputStream? = null
        var isError = false
        try {
            // Same flow, but tagged "HMAC" and using the protected serializer.
            val body =
                JsonRequestBody(AsyncGroupDataProtectedSerializer(client, tag, validationData))
            val okResponse =
                try {
                    (client as AEHttpJsonClient).httpClient
                        .newCall(
                            client.requestBuilder
                                .post(body)
                                .tag(listOf("HMAC"))
                                .build(),
                        ).execute()
                } catch (e: IClient.SMAPClientException) {
                    throw e
                } catch (e: Exception) {
                    throw IClient.SMAPClientException(1002, "Response error", e)
                }
            isError = okResponse.code == 555
            if (!okResponse.isSuccessful && !isError) {
                throw IClient.SMAPClientHttpException(okResponse.code, okResponse.message)
            }
            responseBytes = okResponse.body?.byteStream()
        } catch (e: Exception) {
            throw if (e is IClient.SMAPClientException) {
                e
            } else {
                IClient.SMAPClientException(
                    (e as? IClient.SMAPClientException)?.statusCode ?: 1001,
                    "General request error",
                    e,
                )
            }
        }
        val jsonClient = client as AEHttpJsonClient
        val parser = jsonClient.jsonFactory.createParser(responseBytes)
        if (isError) {
            throw jsonClient.readErrorResponse(parser)
        }
        return readAsyncGroupData(client, parser)
    }

    @Throws(IClient.SMAPClientException::class, IOException::class)
    @Suppress("NestedBlockDepth")
    fun parseActionInitiatePhone(
        client: AEServiceClient,
        propertyName: String?,
        parser: JsonParser,
    ): ActionInitiatePhone {
        val jsonClient = client as AEHttpJsonClient
        val actionInitiatePhone =
            (jsonClient.objectProvider as CoreUiApplication?)?.createDataObject(ActionInitiatePhone::class)
                ?: ActionInitiatePhone()
        // Same reading rules as the other parsers. Unrecognised fields, including ones that the
        // email parser reads, are skipped here.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            when (parser.currentName) {
                "icon" -> {
                    actionInitiatePhone.image = parseImageInfo(jsonClient, parser)
                }

                "title" -> {
                    // Start value token
                    parser.nextToken()
                    actionInitiatePhone.label = parser.text
                }

                "accent" -> {
                    // Start value token
                    parser.nextToken()
                    actionInitiatePhone.tooltip = parser.text
                }

                "phone" -> {
                    // Start value token
                    parser.nextToken()
                    actionInitiatePhone.phone = parser.text
                }

                else -> {
                    jsonClient.skipValue(parser)
                }
            }
        }
        actionInitiatePhone.validate()
        return actionInitiatePhone
    }

    @Suppress("NestedBlockDepth")
    fun getAsyncGroupDataPublic(
        client: AEServiceClient,
        tag: String,
        validationData: KeyValueList?,
    ): AsyncGroupData {
        var responseBytes: InputStream? = null
        var isError = false
        try {
            // Same flow, but tagged "PUB" and using the public serializer.
            val body = JsonRequestBody(AsyncGroupDataPublicSerializer(client, tag, validationData))
            val okResponse =
                try {
                    (client as AEHttpJsonClient).httpClient
                        .newCall(
                            client.requestBuilder
                                .post(body)
                                .tag(listOf("PUB"))
                                .build(),
                        ).execute()
                } catch (e: IClient.SMAPClientException) {
                    throw e
                } catch (e: Exception) {
                    throw IClient.SMAPClientException(1002, "Response error", e)
                }
            isError = okResponse.code == 555
            if (!okResponse.isSuccessful && !isError) {
                throw IClient.SMAPClientHttpException(okResponse.code, okResponse.message)
            }
            responseBytes = okResponse.body?.byteStream()
        } catch (e: Exception) {
            throw if (e is IClient.SMAPClientException) {
                e
            } else {
                IClient.SMAPClientException(
                    (e as? IClient.SMAPClientException)?.statusCode ?: 1001,
                    "General request error",
                    e,
                )
            }
        }
        val jsonClient = client as AEHttpJsonClient
        val parser = jsonClient.jsonFactory.createParser(responseBytes)
        if (isError) {
            throw jsonClient.readErrorResponse(parser)
        }
        return readAsyncGroupData(client, parser)
    }
}
