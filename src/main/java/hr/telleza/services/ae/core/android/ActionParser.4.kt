package hr.telleza.services.ae.core.android

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.services.ae.core.android.model.ActionProxySigned
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.ActionReset
import hr.telleza.services.ae.core.android.model.ActionReturnData
import hr.telleza.services.ae.core.android.model.ActionShare
import hr.telleza.services.ae.core.android.model.ActionSilent
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.UiModelParsers
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import app.serial.AEServiceClient
import java.io.IOException
import java.text.ParseException

/**
 * Reads action objects from a streaming JSON parser. Each reader expects the cursor inside the
 * action's object and returns with the cursor on that object's END_OBJECT.
 */
object ActionParser {

    @JvmStatic
    @Throws(SMAPClientException::class, IOException::class, ParseException::class)
    fun parseProxySigned(
        client: AEServiceClient, type: String?, reader: JsonParser,
    ): ActionProxySigned {
        // This throws ClassCastException for any AEServiceClient that is not an AEErsteJsonClient.
        val erClnt = client as AEErsteJsonClient

        // The PIN variants are sent on even when the caller picked this method directly. The type
        // check must stay ahead of the field loop, or their extra fields would be skipped.
        if (type == "core-ui:ActionProxySignedPIN") {
            return UiModelParsers.parseProxySignedPIN(erClnt, type, reader)
        }

        if (type == "core-ui:ActionProxySignedPINWithReview") {
            return UiModelParsers.parseProxySignedPINWithReview(erClnt, type, reader)
        }

        val provider = erClnt.objectProvider
        @Suppress("KotlinConstantConditions")
        var result = if (provider != null) (provider as CoreUiApplication)
            .createDataObject(ActionProxySigned::class) as ActionProxySigned? else null
        if (result === null) {
            result = ActionProxySigned()
        }

        // Each pass lands on a FIELD_NAME, then consumes exactly that field's value. Unknown
        // fields go through skipValue so nested objects or arrays don't desync the cursor.
        while (true) {
            val token = reader.nextToken()
            if (token === JsonToken.END_OBJECT) break
            when (reader.currentName) {
                "tag" -> {
                    reader.nextToken() // cursor on VALUE_STRING
                    val actionTag = reader.text
                    result.setTag(actionTag)
                }
                "silent" -> {
                    // JSON "silent" is stored as proxied, and "shouldAggregateData" as enabled.
                    // Keep this mapping if either side is renamed.
                    reader.nextToken()
                    result.proxied = reader.booleanValue
                }
                "shouldAggregateData" -> {
                    reader.nextToken()
                    result.enabled = reader.booleanValue
                }
                "icon" -> {
                    // No nextToken here: parseImageInfo starts on the field name and must consume
                    // the whole value itself.
                    result.image = parseImageInfo(erClnt, reader)
                }
                "title" -> {
                    reader.nextToken() // cursor on VALUE_STRING
                    result.label = reader.text
                }
                "accent" -> {
                    reader.nextToken() // cursor on VALUE_STRING
                    result.tooltip = reader.text
                }
                "presetKeys" -> {
                    // A fresh list replaces anything set earlier, so a repeated key keeps only its
                    // last array. An empty array gives an empty list. An absent key leaves the
                    // default untouched.
                    result.names = ArrayList()
                    reader.nextToken() // cursor on START_ARRAY
                    while (reader.nextToken() !== JsonToken.END_ARRAY) {
                        (result.names as MutableList<String>).add(reader.text)
                    }
                }
                "data" -> {
                    result.parameters = ArrayList()
                    reader.nextToken() // cursor on START_ARRAY
                    while (reader.nextToken() !== JsonToken.END_ARRAY) {
                        // Each element's first token is current when readKeyValuePair is called.
                        // It must leave the cursor on that element's last token so the loop's
                        // nextToken finds the next element or END_ARRAY.
                        val obj = erClnt.readKeyValuePair(reader, true)
                        (result.parameters as MutableList<KeyValuePair>).add(obj)
                    }
                }
                "encryptionInfo" -> {
                    // Like parseImageInfo, this consumes the value from the field name onward.
                    result.encryption = parseEncryptionInfo(erClnt, reader)
                }
                else -> erClnt.skipValue(reader)
            }
        }

        // Validation runs only after every field is read, so checks that span several fields see
        // the final values.
        result.validate()

        return result
    }

    @JvmStatic
    @Throws(SMAPClientException::class, IOException::class, ParseException::class)
    fun parseRequest(
        client: AEServiceClient, type: String?, parser: JsonParser,
    ): ActionRequest {
        val erClnt = client as AEErsteJsonClient
        // A type given by the caller wins. Otherwise the type is read from the stream.
        // nextTextValue returns null when the next token is not a string, so dataType can still be
        // null after this.
        var dataType: String? = type ?: run {
            // The helper's result decides whether a type can be read here. When the check fails,
            // parsing stops with error 1001 and nothing is read into a result.
            if (!kotlin.collections.a_2.B(parser, "data#type")) throw SMAPClientException(1001, "Data type missing")
            parser.nextTextValue()
        }
        // These PIN and tab variants go to UiModelParsers before the core types are tried. A null
        // dataType matches none of them and falls through.
        when (dataType) {
            "core-ui:ActionProxySignedPINWithReview" -> return UiModelParsers.parseProxySignedPINWithReview(
                erClnt, dataType, parser)

            "core-ui:ActionViewCardPIN" -> return UiModelParsers.parseActionViewCardPIN(erClnt,
                dataType, parser)

            "core-ui:ActionNavigateSignedPIN" -> return UiModelParsers.parseActionNavigateSignedPIN(
                erClnt, dataType, parser)

            "core-ui:ActionNavigateTab" -> return UiModelParsers.parseActionNavigateTab(erClnt, dataType,
                parser)

            "core-ui:ActionProxySignedPIN" -> return UiModelParsers.parseProxySignedPIN(erClnt, dataType,
                parser)
        }
        // the type is read once more if it is still missing
        if (dataType == null) {
            // This runs only when the first read gave null. If it is null again, the else branch
            // below builds a plain ActionRequest.
            if (!kotlin.collections.a_2.B(parser, "data#type")) throw SMAPClientException(1001, "Data type missing")
            dataType = parser.nextTextValue()
        }
        return when (dataType) {
            "core:ActionSilent" -> readActionSilent(erClnt, dataType, parser)

            "core:ActionSilentProtected" -> parseSilentProtectedAction(erClnt, dataType, parser)

            "core:ActionProxySigned" -> parseProxySigned(erClnt, dataType, parser)

            "core:ActionProxy" -> readActionProxy(erClnt, dataType, parser)

            "core:ActionProxyPublic" -> readActionProxyPublic(erClnt, dataType, parser)

            "core:ActionProxyProtected" -> readActionProxyProtected(erClnt, dataType, parser)

            "core:ActionNavigate" -> readActionNavigate(erClnt, dataType, parser)

            "core:ActionNavigateStatic" -> readActionNavigateStatic(erClnt, dataType, parser)

            "core:ActionNavigatePublic" -> readActionNavigatePublic(erClnt, dataType, parser)

            "core:ActionNavigateSigned" -> readActionNavigateSigned(erClnt, dataType, parser)

            "core:ActionNavigateProtected" -> readActionNavigateProtected(erClnt, dataType, parser)

            "core:ActionSilentPublic" -> parseSilentPublicAction(erClnt, dataType, parser)

            else -> {
                // Unknown or missing types still parse as a generic ActionRequest, using the same
                // field mapping as parseProxySigned but without "silent".
                val provider = erClnt.objectProvider
                @Suppress("KotlinConstantConditions")
                var result = if (provider != null) (provider as CoreUiApplication).createDataObject(
                    ActionRequest::class) as ActionRequest? else null
                if (result === null) {
                    result = ActionRequest()
                }
                while (true) {
                    val token = parser.nextToken()
                    if (token === JsonToken.END_OBJECT) break
                    when (parser.currentName) {
                        "tag" -> {
                            parser.nextToken() // cursor on VALUE_STRING
                            val actionTag = parser.text
                            result.setTag(actionTag)
                        }
                        "shouldAggregateData" -> {
                            parser.nextToken()
                            result.enabled = parser.booleanValue
                        }
                        "icon" -> {
                            result.image = parseImageInfo(erClnt, parser)
                        }
                        "title" -> {
                            parser.nextToken() // cursor on VALUE_STRING
                            result.label = parser.text
                        }
                        "accent" -> {
                            parser.nextToken() // cursor on VALUE_STRING
                            result.tooltip = parser.text
                        }
                        "presetKeys" -> {
                            result.names = ArrayList()
                            parser.nextToken() // cursor on START_ARRAY
                            while (parser.nextToken() !== JsonToken.END_ARRAY) {
                                (result.names as MutableList<String>).add(parser.text)
                            }
                        }
                        "data" -> {
                            result.parameters = ArrayList()
                            parser.nextToken() // cursor on START_ARRAY
                            while (parser.nextToken() !== JsonToken.END_ARRAY) {
                                val obj = erClnt.readKeyValuePair(parser, true)
                                (result.parameters as MutableList<KeyValuePair>).add(obj)
                            }
                        }
                        "encryptionInfo" -> {
                            result.encryption = parseEncryptionInfo(erClnt, parser)
                        }
                        else -> erClnt.skipValue(parser)
                    }
                }

                result.validate()
                result
            }
        }
    }

    @JvmStatic
    @Throws(SMAPClientException::class, IOException::class)
    fun parseReset(
        client: AEServiceClient, type: String?, reader: JsonParser,
    ): ActionReset {
        // Unlike the request readers, this one never calls validate(). Any object the loop reaches
        // is returned as is.
        val erClnt = client as AEErsteJsonClient

        val provider = erClnt.objectProvider
        @Suppress("KotlinConstantConditions")
        var result = if (provider != null) (provider as CoreUiApplication).createDataObject(
            ActionReset::class) as ActionReset? else null
        if (result === null) {
            result = ActionReset()
        }

        while (true) {
            val token = reader.nextToken()
            if (token === JsonToken.END_OBJECT) break
            when (reader.currentName) {
                "icon" -> {
                    result.image = parseImageInfo(erClnt, reader)
                }
                "title" -> {
                    reader.nextToken() // cursor on VALUE_STRING
                    result.label = reader.text
                }
                "accent" -> {
                    reader.nextToken() // cursor on VALUE_STRING
                    result.tooltip = reader.text
                }
                "data" -> {
                    // Reset stores "data" in pairs, not parameters. Code reading a reset must look
                    // there.
                    result.pairs = ArrayList()
                    reader.nextToken() // cursor on START_ARRAY
                    while (reader.nextToken() !== JsonToken.END_ARRAY) {
                        val obj = erClnt.readKeyValuePair(reader, true)
                        (result.pairs as MutableList<KeyValuePair>).add(obj)
                    }
                }
                else -> erClnt.skipValue(reader)
            }
        }

        return result
    }

    @JvmStatic
    @Throws(SMAPClientException::class, IOException::class)
    fun parseReturnData(
        client: AEServiceClient, type: String?, reader: JsonParser,
    ): ActionReturnData {
        val erClnt = client as AEErsteJsonClient

        val provider = erClnt.objectProvider
        @Suppress("KotlinConstantConditions")
        var result = if (provider != null) (provider as CoreUiApplication).createDataObject(
            ActionReturnData::class) as ActionReturnData? else null
        if (result === null) {
            result = ActionReturnData()
        }

        while (true) {
            val token = reader.nextToken()
            if (token === JsonToken.END_OBJECT) break
            when (reader.currentName) {
                "icon" -> {
                    result.image = parseImageInfo(erClnt, reader)
                }
                "title" -> {
                    reader.nextToken() // cursor on VALUE_STRING
                    result.label = reader.text
                }
                "accent" -> {
                    reader.nextToken() // cursor on VALUE_STRING
                    result.tooltip = reader.text
                }
                "key" -> {
                    reader.nextToken() // cursor on VALUE_STRING
                    result.key = reader.text
                }
                "data" -> {
                    result.pairs = ArrayList()
                    reader.nextToken() // cursor on START_ARRAY
                    while (reader.nextToken() !== JsonToken.END_ARRAY) {
                        val obj = erClnt.readKeyValuePair(reader, true)
                        (result.pairs as MutableList<KeyValuePair>).add(obj)
                    }
                }
                else -> erClnt.skipValue(reader)
            }
        }

        // ReturnData is validated, while Reset and Share are not.
        result.validate()

        return result
    }

    @JvmStatic
    @Throws(SMAPClientException::class, IOException::class)
    fun parseShare(
        client: AEServiceClient, type: String?, reader: JsonParser,
    ): ActionShare {
        // Share reads no tag, encryption or preset keys. Those fields are skipped here if present.
        val erClnt = client as AEErsteJsonClient

        val provider = erClnt.objectProvider
        @Suppress("KotlinConstantConditions")
        var result = if (provider != null) (provider as CoreUiApplication).createDataObject(
            ActionShare::class) as ActionShare? else null
        if (result === null) {
            result = ActionShare()
        }

        while (true) {
            val token = reader.nextToken()
            if (token === JsonToken.END_OBJECT) break
            when (reader.currentName) {
                "icon" -> {
                    result.image = parseImageInfo(erClnt, reader)
                }
                "title" -> {
                    reader.nextToken() // cursor on VALUE_STRING
                    result.label = reader.text
                }
                "accent" -> {
                    reader.nextToken() // cursor on VALUE_STRING
                    result.tooltip = reader.text
                }
                "text" -> {
                    reader.nextToken() // cursor on VALUE_STRING
                    // "text" goes to content. The sibling "data" field is an embedded file handed
                    // whole to parseFileEmb, not a key/value array.
                    result.content = reader.text
                }
                "data" -> result.file = parseFileEmb(erClnt, null, reader)
                else -> erClnt.skipValue(reader)
            }
        }

        return result
    }

    @JvmStatic
    @Throws(SMAPClientException::class, IOException::class)
    fun readActionSilent(
        client: AEServiceClient, type: String?, parser: JsonParser,
    ): ActionSilent {
        // This is the same field mapping as the generic request reader, but the result is an
        // ActionSilent. It is used for "core:ActionSilent".
        val erClnt = client as AEErsteJsonClient

        val provider = erClnt.objectProvider
        @Suppress("KotlinConstantConditions")
        var result = if (provider != null) (provider as CoreUiApplication).createDataObject(
            ActionSilent::class) as ActionSilent? else null
        if (result === null) {
            result = ActionSilent()
        }

        while (true) {
            val token = parser.nextToken()
            if (token === JsonToken.END_OBJECT) break
            when (parser.currentName) {
                "tag" -> {
                    parser.nextToken() // cursor on VALUE_STRING
                    val actionTag = parser.text
                    result.setTag(actionTag)
                }
                "shouldAggregateData" -> {
                    parser.nextToken()
                    result.enabled = parser.booleanValue
                }
                "icon" -> {
                    result.image = parseImageInfo(erClnt, parser)
                }
                "title" -> {
                    parser.nextToken() // cursor on VALUE_STRING
                    result.label = parser.text
                }
                "accent" -> {
                    parser.nextToken() // cursor on VALUE_STRING
                    result.tooltip = parser.text
                }
                "presetKeys" -> {
                    result.names = ArrayList()
                    parser.nextToken() // cursor on START_ARRAY
                    while (parser.nextToken() !== JsonToken.END_ARRAY) {
                        (result.names as MutableList<String>).add(parser.text)
                    }
                }
                "data" -> {
                    result.parameters = ArrayList()
                    parser.nextToken() // cursor on START_ARRAY
                    while (parser.nextToken() !== JsonToken.END_ARRAY) {
                        val obj = erClnt.readKeyValuePair(parser, true)
                        (result.parameters as MutableList<KeyValuePair>).add(obj)
                    }
                }
                "encryptionInfo" -> {
                    result.encryption = parseEncryptionInfo(erClnt, parser)
                }
                else -> erClnt.skipValue(parser)
            }
        }

        // This runs after the loop, as in parseProxySigned, so validation sees every parsed field.
        result.validate()

        return result
    }

}
