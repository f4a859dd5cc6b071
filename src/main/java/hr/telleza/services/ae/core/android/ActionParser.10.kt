package hr.telleza.services.ae.core.android

import app.serial.AEServiceClient
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.services.ae.core.android.model.AEGroupValidator
import hr.telleza.services.ae.core.android.model.AEGroupVertical
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.FileAsset
import hr.telleza.services.ae.core.android.model.FileInfo
import hr.telleza.services.ae.core.android.model.FileURL
import hr.telleza.services.ae.core.android.model.Frame
import hr.telleza.services.ae.core.android.model.HeightConstraintType
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.erste.android.AEErsteJsonClient

abstract class ActionParser {
    companion object {

        @JvmStatic
        fun parseGroupVertical(serviceClient:AEServiceClient, typeName: String, parser: JsonParser): AEGroupVertical{
            // The cast fails with ClassCastException when the client is any other AEServiceClient
            // implementation.
            val client = serviceClient as AEErsteJsonClient
            // Subtypes are sent to their own readers before the generic loop, and each reader
            // consumes the rest of the object itself. Any other type name is read as a plain
            // AEGroupVertical.
            when (typeName) {
                "core:AEGroupValidator" -> return parseGroupValidator(client, typeName, parser)
                "core:AEGroupAsync" -> return readAEGroupAsync(client, typeName, parser)
                "core:AEGroupAsyncPublic" -> return parseGroupAsyncPublic(client, typeName, parser)
                "core:AEGroupAsyncProtected" -> return readAEGroupAsyncProtected(client, typeName, parser)
            }

            // Prefer an instance from the object provider, fall back to a plain one
            val obj = (if (client.objectProvider != null)
                (client.objectProvider as CoreUiApplication).createDataObject(AEGroupVertical::class) as AEGroupVertical?
            else
                null) ?: AEGroupVertical()
            // The caller has already consumed the "data#type" field, so each pass starts on a
            // field name. Every branch must consume its whole value, or the next value token would
            // be read as a key.
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                val key = parser.currentName
                when (key) {
                    "visibilityLogic" -> obj.visibilityLogic = parseLogic(client, parser)
                    "requiredType" -> {
                        // Moves from the field name to its value before reading it.
                        parser.nextToken()
                        obj.layoutMode = parser.intValue
                    }
                    "background" -> {
                        parser.nextToken()
                        obj.title = parser.text
                    }
                    "height" -> obj.maxSize = kotlin.collections.a_2.e(parser)
                    "padding" -> obj.frame = parseFrame(client, parser)
                    "required" -> obj.requiredLogic = parseLogic(client, parser)
                    "enablingLogic" -> obj.enablingLogic = parseLogic(client, parser)
                    "minHeight" -> obj.minSize = kotlin.collections.a_2.e(parser)
                    "elements" -> {
                        // A fresh list replaces any earlier one, so a repeated "elements" key
                        // keeps only the last array. An empty array gives an empty list, not null.
                        obj.elements = ArrayList()
                        // Steps onto START_ARRAY, so the loop below starts at the first element.
                        parser.nextToken()
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            (obj.elements as MutableList<AdaptiveElement>).add(client.readAdaptiveElement(parser, true))
                        }
                    }
                    "key" -> {
                        parser.nextToken()
                        obj.setKey(parser.text)
                    }
                    "a11y" -> {
                        parser.nextToken()
                        obj.a11y = parser.text
                    }
                    "horizontalAlign" -> obj.groupOrder = kotlin.collections.a_2.e(parser)
                    else -> {
                        // Unknown keys are skipped whole, so extra fields from the server do not
                        // break the parse.
                        client.skipValue(parser)
                    }
                }
            }
            // Runs only after every field is read, so the order of keys in the JSON does not
            // matter.
            obj.validate()
            return obj
        }

        @JvmStatic
        fun parseFrame(serviceClient:AEServiceClient, parser: JsonParser): Frame {
            val client = serviceClient as AEErsteJsonClient
            // Consumes START_OBJECT. The discriminator must then be the first field, or parsing
            // fails with code 1001.
            parser.nextToken()
            if (parser.nextFieldName() != "data#type")
                throw IClient.SMAPClientException(1001, "Data type missing")
            // The type value is read and dropped because Frame is always built as the same class.
            parser.nextTextValue()

            val obj = (if (client.objectProvider != null)
                (client.objectProvider as CoreUiApplication).createDataObject(Frame::class) as Frame?
            else
                null) ?: Frame()
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                val key = parser.currentName
                when (key) {
                    "b" -> {
                        parser.nextToken()
                        obj.bottom = parser.intValue
                    }
                    "e" -> {
                        parser.nextToken()
                        obj.right = parser.intValue
                    }
                    "s" -> {
                        parser.nextToken()
                        obj.left = parser.intValue
                    }
                    "t" -> {
                        parser.nextToken()
                        obj.top = parser.intValue
                    }
                    else -> {
                        client.skipValue(parser)
                    }
                }
            }
            return obj
        }

        @JvmStatic
        fun parseGroupValidator(serviceClient:AEServiceClient, typeName: String, parser: JsonParser): AEGroupValidator {
            val client = serviceClient as AEErsteJsonClient
            // This follows the same loop as parseGroupVertical and adds "validationKey" and
            // "validationData".
            val obj = (if (client.objectProvider != null)
                (client.objectProvider as CoreUiApplication).createDataObject(AEGroupValidator::class) as AEGroupValidator?
            else
                null) ?: AEGroupValidator()
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                val key = parser.currentName
                when (key) {
                    "visibilityLogic" -> obj.visibilityLogic = parseLogic(client, parser)
                    "requiredType" -> {
                        parser.nextToken()
                        obj.layoutMode = parser.intValue
                    }
                    "background" -> {
                        parser.nextToken()
                        obj.title = parser.text
                    }
                    "height" -> obj.maxSize = kotlin.collections.a_2.e(parser)
                    "padding" -> obj.frame = parseFrame(client, parser)
                    "validationKey" -> {
                        parser.nextToken()
                        obj.validationKey = parser.text
                    }
                    "required" -> obj.requiredLogic = parseLogic(client, parser)
                    "enablingLogic" -> obj.enablingLogic = parseLogic(client, parser)
                    "validationData" -> {
                        // A repeated "validationData" key replaces the earlier list rather than
                        // adding to it.
                        obj.validationData = ArrayList()
                        parser.nextToken()
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            (obj.validationData as MutableList<KeyValuePair>).add(client.readKeyValuePair(parser, true))
                        }
                    }
                    "minHeight" -> obj.minSize = kotlin.collections.a_2.e(parser)
                    "elements" -> {
                        obj.elements = ArrayList()
                        parser.nextToken()
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            (obj.elements as MutableList<AdaptiveElement>).add(client.readAdaptiveElement(parser, true))
                        }
                    }
                    "key" -> {
                        parser.nextToken()
                        obj.setKey(parser.text)
                    }
                    "a11y" -> {
                        parser.nextToken()
                        obj.a11y = parser.text
                    }
                    "horizontalAlign" -> obj.groupOrder = kotlin.collections.a_2.e(parser)
                    else -> {
                        client.skipValue(parser)
                    }
                }
            }
            obj.validate()
            return obj
        }

        @JvmStatic
        fun parseHeightConstraintType(serviceClient:AEServiceClient, typeName: String?, parser: JsonParser): HeightConstraintType {
            val client = serviceClient as AEErsteJsonClient
            // A null typeName means the discriminator is still unread. Unlike parseFrame,
            // START_OBJECT is not consumed first, so the parser must already be inside the object.
            if (typeName == null) {
                if (parser.nextFieldName() != "data#type")
                    throw IClient.SMAPClientException(1001, "Data type missing")
                parser.nextTextValue()
            }
            // No field is read: the remaining content is skipped and a default
            // HeightConstraintType is returned.
            client.skipValue(parser)
            return HeightConstraintType()
        }

        @JvmStatic
        fun parseFileInfo(serviceClient:AEServiceClient, parser: JsonParser): FileInfo {
            val client = serviceClient as AEErsteJsonClient
            parser.nextToken()
            if (parser.nextFieldName() != "data#type")
                throw IClient.SMAPClientException(1001, "Data type missing")
            // The type value picks the subclass to build. It is null when the value is not a
            // string, and null falls through to the plain FileInfo below.
            val typeName = parser.nextTextValue()
            when (typeName) {
                "core:FileAsset" -> {
                    val obj = (if (client.objectProvider != null)
                        (client.objectProvider as CoreUiApplication).createDataObject(FileAsset::class) as FileAsset?
                    else
                        null) ?: FileAsset()
                    while (parser.nextToken() != JsonToken.END_OBJECT) {
                        val key = parser.currentName
                        when (key) {
                            "fileName" -> {
                                parser.nextToken()
                                obj.fileName = parser.text
                            }
                            "mimeType" -> {
                                parser.nextToken()
                                obj.mimeType = parser.text
                            }
                            else -> {
                                client.skipValue(parser)
                            }
                        }
                    }
                    obj.validate()
                    return obj
                }
                "core:FileURL" -> {
                    val obj = (if (client.objectProvider != null)
                        (client.objectProvider as CoreUiApplication).createDataObject(FileURL::class) as FileURL?
                    else
                        null) ?: FileURL()
                    while (parser.nextToken() != JsonToken.END_OBJECT) {
                        val key = parser.currentName
                        when (key) {
                            "mimeType" -> {
                                parser.nextToken()
                                obj.mimeType = parser.text
                            }
                            "fileName" -> {
                                parser.nextToken()
                                obj.fileName = parser.text
                            }
                            "url" -> {
                                parser.nextToken()
                                obj.url = parser.text
                            }
                            "headers" -> {
                                // A repeated "headers" key replaces the earlier list, and an empty
                                // array gives an empty list.
                                obj.headers = ArrayList()
                                parser.nextToken()
                                while (parser.nextToken() != JsonToken.END_ARRAY) {
                                    (obj.headers as MutableList<KeyValuePair>).add(client.readKeyValuePair(parser, true))
                                }
                            }
                            else -> {
                                client.skipValue(parser)
                            }
                        }
                    }
                    obj.validate()
                    return obj
                }
                "core:FileEmb" -> {
                    // The non-null assertion cannot fail here because typeName has just matched a
                    // string literal.
                    return parseFileEmb(client, typeName!!, parser)
                }
            }

            // Any unrecognised or missing subtype is read as a base FileInfo that keeps only
            // fileName and mimeType.
            val obj = (if (client.objectProvider != null)
                (client.objectProvider as CoreUiApplication).createDataObject(FileInfo::class) as FileInfo?
            else
                null) ?: FileInfo()
            while (parser.nextToken() != JsonToken.END_OBJECT) {
                val key = parser.currentName
                when (key) {
                    "fileName" -> {
                        parser.nextToken()
                        obj.fileName = parser.text
                    }
                    "mimeType" -> {
                        parser.nextToken()
                        obj.mimeType = parser.text
                    }
                    else -> {
                        client.skipValue(parser)
                    }
                }
            }
            obj.validate()
            return obj
        }

    }
}
