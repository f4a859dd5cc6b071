package hr.telleza.services.ae.core.android

import app.errors.JsonRequestBody
import app.serial.AEServiceClient
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.services.ae.core.android.model.ActionNavigateProtected
import hr.telleza.services.ae.core.android.model.ActionNavigatePublic
import hr.telleza.services.ae.core.android.model.ActionNavigateSigned
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.UiModelParsers
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import java.io.InputStream
import okhttp3.Response

// Sends the screen-manager and silent-action requests and turns the JSON into
// navigate-action and screen models.
abstract class ActionParser {

    companion object {

        /**
         * Posts the protected screen-manager request and parses the reply. The request is tagged
         * "HMAC". Transport failures become code 1002, other failures become 1001, and a 555 reply
         * is parsed and thrown as an error response.
         */
        @JvmStatic
        fun fetchProtectedScreenManager(
            client: AEServiceClient, tag: String, list: List<*>?
        ): AEScreenManager {
            var isError = false
            var `is`: InputStream? = null

            try {
                val body = JsonRequestBody(ProtectedScreenManagerSerializer(client, tag, list))

                var response: Response

                try {
                    // Both the cast and the call sit in this inner try, so a client that is not an
                    // AEErsteJsonClient is reported as 1002 "Response error", just like an I/O
                    // failure.
                    val erste = client as AEErsteJsonClient
                    val request = erste.requestBuilder.post(body).tag(listOf("HMAC"))
                            .build()
                    response = erste.httpClient.newCall(request).execute()
                } catch (e: IClient.SMAPClientException) {
                    // SMAPClientException passes through as it is, so it is not wrapped twice with
                    // a generic code.
                    throw e
                } catch (e: Exception) {
                    throw IClient.SMAPClientException(1002, "Response error", e)
                }

                // Status 555 carries an error response in the body
                if (response.code == 555) {
                    // A 555 reply does not throw here. Its body is kept so it can be read as an
                    // error response once the parser exists.
                    isError = true
                }

                // Any other non-2xx status becomes an HTTP exception that carries the status code
                // and message.
                if (!response.isSuccessful && !isError) {
                    throw IClient.SMAPClientHttpException(response.code, response.message)
                } else {
                    `is` = response.body?.byteStream()
                }
            } catch (e: Exception) {

                var est = e

                // Exceptions that are already SMAPClientException, including the 1002 ones from
                // the inner block, are rethrown unchanged. Everything else, such as a failure
                // while building the body, is wrapped as 1001 with the original kept as cause.
                if (e !is IClient.SMAPClientException) {
                    var errorCode = 1001

                    if (e is IClient.SMAPClientException) {
                        errorCode = e.statusCode
                    }

                    est = IClient.SMAPClientException(errorCode, "General request error", e)
                }

                throw est
            }

            val erste = client as AEErsteJsonClient
            val jsonParser = erste.jsonFactory.createParser(`is`)

            // The 555 body is decoded with the same parser and thrown, so this method never
            // returns a screen manager for a 555 reply.
            if (isError) {
                throw erste.readErrorResponse(jsonParser)
            }

            return readScreenManager(client, jsonParser)
        }


        /**
         * Reads one protected navigate action. A null type means the type field has not been read
         * yet, so it must be found and consumed before the other fields.
         */
        @JvmStatic
        fun readActionNavigateProtected(
            client: AEServiceClient,
            type: String?,
            parser: JsonParser
        ): ActionNavigateProtected {
            val erste = client as AEErsteJsonClient

            if (type == null) {
                // If this check fails, the action is rejected with 1001 "Data type missing".
                if (!kotlin.collections.a_2.B(parser, "data#type")) {
                    throw IClient.SMAPClientException(1001, "Data type missing")
                }

                // Consumes the type value so that the field loop starts on the next field name.
                parser.nextTextValue()
            }

            val anro: ActionNavigateProtected

            val op = erste.objectProvider
            if (op != null) {
                // The object provider must be a CoreUiApplication, or this cast throws. If it
                // returns null, a plain instance is used instead.
                val cApp = (op as CoreUiApplication).createDataObject(ActionNavigateProtected::class)
                anro = cApp as ActionNavigateProtected? ?: ActionNavigateProtected()
            } else {
                anro = ActionNavigateProtected()
            }

            // The loop ends at the END_OBJECT of this action. Each branch must leave the parser on
            // the last token of its own value, or the next field name is read from the wrong
            // place.
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        // The JSON name "accent" fills tooltip. In the same way, "title" fills
                        // label and "icon" fills image.
                        anro.tooltip = parser.text
                    }
                    "encryptionInfo" -> {
                        anro.encryptionInfo = parseEncryptionInfo(client, parser)
                    }
                    "shouldAggregateData" -> {
                        parser.nextToken()
                        anro.shouldAggregateData = parser.booleanValue
                    }
                    "tag" -> {
                        parser.nextToken()
                        anro.tag = parser.text
                    }
                    "data" -> {
                        // An empty array gives an empty list. When "data" is missing, keyValues is
                        // left as the created object had it.
                        anro.keyValues = ArrayList<KeyValuePair>()

                        // Current token START_ARRAY
                        parser.nextToken()

                        // Also consume END_ARRAY
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            val kvp = erste.readKeyValuePair(parser, true)
                            (anro.keyValues as MutableList<KeyValuePair>).add(kvp)
                        }
                    }
                    "icon" -> {
                        anro.image = parseImageInfo(client, parser)
                    }
                    "title" -> {
                        parser.nextToken()
                        anro.label = parser.text
                    }
                    "presetKeys" -> {
                        // Each element is taken as a single token's text, so the elements are
                        // expected to be scalars.
                        anro.presetKeys = ArrayList<String>()

                        // Current token START_ARRAY
                        parser.nextToken()

                        // Also consume END_ARRAY
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            (anro.presetKeys as MutableList<String>).add(parser.text)
                        }
                    }
                    "screens" -> {
                        // The nested screen manager is read in place, so a protected action can
                        // carry its own screens.
                        anro.screenManager = readScreenManager(client, parser)
                    }

                    else -> {

                        // Unknown fields are skipped as a whole value, so new server fields do not
                        // break parsing.
                        erste.skipValue(parser)
                    }
                }
            }

            // Validation runs only after every field has been read, so it sees the complete
            // object.
            anro.validate()

            return anro
        }

        /**
         * Same wire format and field mapping as readActionNavigateProtected, but builds an
         * ActionNavigatePublic.
         */
        @JvmStatic
        fun readActionNavigatePublic(
            client: AEServiceClient,
            type: String?,
            parser: JsonParser
        ): ActionNavigatePublic {
            val erste = client as AEErsteJsonClient

            if (type == null) {
                if (!kotlin.collections.a_2.B(parser, "data#type")) {
                    throw IClient.SMAPClientException(1001, "Data type missing")
                }

                parser.nextTextValue()
            }

            val anro: ActionNavigatePublic

            val op = erste.objectProvider
            if (op != null) {
                val cApp = (op as CoreUiApplication).createDataObject(ActionNavigatePublic::class)
                anro = cApp as ActionNavigatePublic? ?: ActionNavigatePublic()
            } else {
                anro = ActionNavigatePublic()
            }

            while (parser.nextToken() != JsonToken.END_OBJECT) {
                when (parser.currentName) {
                    "accent" -> {
                        parser.nextToken()
                        anro.tooltip = parser.text
                    }
                    "encryptionInfo" -> {
                        anro.encryptionInfo = parseEncryptionInfo(client, parser)
                    }
                    "shouldAggregateData" -> {
                        parser.nextToken()
                        anro.shouldAggregateData = parser.booleanValue
                    }
                    "tag" -> {
                        parser.nextToken()
                        anro.tag = parser.text
                    }
                    "data" -> {
                        anro.keyValues = ArrayList<KeyValuePair>()

                        // Current token START_ARRAY
                        parser.nextToken()

                        // Also consume END_ARRAY
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            val kvp = erste.readKeyValuePair(parser, true)
                            (anro.keyValues as MutableList<KeyValuePair>).add(kvp)
                        }
                    }
                    "icon" -> {
                        anro.image = parseImageInfo(client, parser)
                    }
                    "title" -> {
                        parser.nextToken()
                        anro.label = parser.text
                    }
                    "presetKeys" -> {
                        anro.presetKeys = java.util.ArrayList<String>()

                        parser.nextToken() // Current token START_ARRAY

                        while (parser.nextToken() != JsonToken.END_ARRAY) { // Also consume END_ARRAY
                            (anro.presetKeys as MutableList<String>).add(parser.text)
                        }
                    }
                    "screens" -> {
                        anro.screenManager = readScreenManager(client, parser)
                    }

                    else -> {

                        erste.skipValue(parser) // Ignore all other fields
                    }
                }
            }

            anro.validate()

            return anro
        }

        /**
         * Same flow as fetchProtectedScreenManager, with PublicScreenManagerSerializer and the
         * request tagged "PUB".
         */
        @JvmStatic
        fun fetchPublicScreenManager(
            client: AEServiceClient, tag: String, list: List<*>?
        ): AEScreenManager {
            var isError = false
            var `is`: InputStream? = null

            try {
                val body = JsonRequestBody(PublicScreenManagerSerializer(client, tag, list))

                var response: Response

                try {
                    val erste = client as AEErsteJsonClient
                    val request = erste.requestBuilder.post(body).tag(listOf("PUB"))
                            .build()
                    response = erste.httpClient.newCall(request).execute()
                } catch (e: IClient.SMAPClientException) {
                    throw e
                } catch (e: Exception) {
                    throw IClient.SMAPClientException(1002, "Response error", e)
                }

                if (response.code == 555) {
                    isError = true
                }

                if (!response.isSuccessful && !isError) {
                    throw IClient.SMAPClientHttpException(response.code, response.message)
                } else {
                    `is` = response.body?.byteStream()
                }
            } catch (e: Exception) {
                var est = e

                if (e !is IClient.SMAPClientException) {
                    var errorCode = 1001

                    if (e is IClient.SMAPClientException) {
                        errorCode = e.statusCode
                    }

                    est = IClient.SMAPClientException(errorCode, "General request error", e)
                }

                throw est
            }

            val erste = client as AEErsteJsonClient
            val jsonParser = erste.jsonFactory.createParser(`is`)

            if (isError) {
                throw erste.readErrorResponse(jsonParser)
            }

            return readScreenManager(client, jsonParser)
        }

        /**
         * The PIN variant is handed over entirely to UiModelParsers, including its field loop.
         * Every other type is parsed here. A null type gets no type-field lookup, unlike the
         * protected and public readers.
         */
        @JvmStatic
        fun readActionNavigateSigned(
            client: AEServiceClient, type: String?, parser: JsonParser
        ): ActionNavigateSigned {
            val erste = client as AEErsteJsonClient
            val ananps: ActionNavigateSigned

            if (type == "core-ui:ActionNavigateSignedPIN") {
                ananps = UiModelParsers.parseActionNavigateSignedPIN(erste, type, parser)
            } else {
                val op = erste.objectProvider

                if (op != null) {
                    val cApp = (op as CoreUiApplication).createDataObject(ActionNavigateSigned::class)
                    ananps = cApp as ActionNavigateSigned? ?: ActionNavigateSigned()
                } else {
                    ananps = ActionNavigateSigned()
                }

                // There is no "screens" branch here, so a screens field on a signed action is
                // skipped as unknown.
                while (parser.nextToken() != JsonToken.END_OBJECT) {
                    when (parser.currentName) {
                        "accent" -> {
                            parser.nextToken()
                            ananps.tooltip = parser.text
                        }
                        "encryptionInfo" -> {
                            ananps.encryptionInfo = parseEncryptionInfo(client, parser)
                        }
                        "shouldAggregateData" -> {
                            parser.nextToken()
                            ananps.shouldAggregateData = parser.booleanValue
                        }
                        "tag" -> {
                            parser.nextToken()
                            ananps.tag = parser.text
                        }
                        "data" -> {
                            ananps.keyValues = ArrayList<KeyValuePair>()

                            // Current token START_ARRAY
                            parser.nextToken()

                            // Also consume END_ARRAY
                            while (parser.nextToken() != JsonToken.END_ARRAY) {
                                val kvp = erste.readKeyValuePair(parser, true)
                                (ananps.keyValues as MutableList<KeyValuePair>).add(kvp)
                            }
                        }
                        "icon" -> {
                            ananps.image = parseImageInfo(client, parser)
                        }
                        "title" -> {
                            parser.nextToken()
                            ananps.label = parser.text
                        }
                        "presetKeys" -> {
                            ananps.presetKeys = ArrayList<String>()

                            parser.nextToken() // Current token START_ARRAY

                            while (parser.nextToken() != JsonToken.END_ARRAY) { // Also consume END_ARRAY
                                (ananps.presetKeys as MutableList<String>).add(parser.text)
                            }
                        }

                        else -> {

                            erste.skipValue(parser) // Ignore all other fields
                        }
                    }
                }

                // Validation applies only to this branch. The PIN variant is returned as
                // UiModelParsers built it.
                ananps.validate()
            }

            return ananps
        }

        /**
         * Same flow as fetchProtectedScreenManager, with SignedScreenManagerSerializer and the
         * request tagged "SES" and "MAC".
         */
        @JvmStatic
        fun fetchSignedScreenManager(
            client: AEServiceClient, tag: String, list: List<*>?
        ): AEScreenManager {
            var isError = false
            var `is`: InputStream? = null

            try {
                val body = JsonRequestBody(SignedScreenManagerSerializer(client, tag, list))

                var response: Response

                try {
                    val erste = client as AEErsteJsonClient
                    val request = erste.requestBuilder.post(body).tag(listOf("SES", "MAC"))
                            .build()
                    response = erste.httpClient.newCall(request).execute()
                } catch (e: IClient.SMAPClientException) {
                    throw e
                } catch (e: Exception) {
                    throw IClient.SMAPClientException(1002, "Response error", e)
                }

                if (response.code == 555) {
                    isError = true
                }

                if (!response.isSuccessful && !isError) {
                    throw IClient.SMAPClientHttpException(response.code, response.message)
                } else {
                    `is` = response.body?.byteStream()
                }
            } catch (e: Exception) {
                var est = e

                if (e !is IClient.SMAPClientException) {
                    var errorCode = 1001

                    if (e is IClient.SMAPClientException) {
                        errorCode = e.statusCode
                    }

                    est = IClient.SMAPClientException(errorCode, "General request error", e)
                }

                throw est
            }

            val erste = client as AEErsteJsonClient
            val jsonParser = erste.jsonFactory.createParser(`is`)

            if (isError) {
                throw erste.readErrorResponse(jsonParser)
            }

            return readScreenManager(client, jsonParser)
        }

        /**
         * Posts a silent action tagged "SES", using the same request and failure wrapping as the
         * fetch methods. Nothing is returned.
         */
        @JvmStatic
        fun postSilentAction(
            client: AEServiceClient, tag: String, list: List<*>?
        ) {
            try {
                var isError = false

                val body = JsonRequestBody(SilentActionSerializer(client, tag, list))

                var response: Response

                try {
                    val erste = client as AEErsteJsonClient
                    val request = erste.requestBuilder.post(body).tag(listOf("SES"))
                            .build()
                    response = erste.httpClient.newCall(request).execute()
                } catch (e: IClient.SMAPClientException) {
                    throw e
                } catch (e: Exception) {
                    throw IClient.SMAPClientException(1002, "Response error", e)
                }

                if (response.code == 555) {
                    isError = true
                }

                if (!response.isSuccessful && !isError) {
                    throw IClient.SMAPClientHttpException(response.code, response.message)
                } else {
                    response.body?.byteStream()
                }
            } catch (e: Exception) {
                var est = e

                if (e !is IClient.SMAPClientException) {
                    var errorCode = 1001

                    if (e is IClient.SMAPClientException) {
                        errorCode = e.statusCode
                    }

                    est = IClient.SMAPClientException(errorCode, "General request error", e)
                }

                throw est
            }
        }
    }

}
