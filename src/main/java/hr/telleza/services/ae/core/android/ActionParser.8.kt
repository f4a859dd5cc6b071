package hr.telleza.services.ae.core.android

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import hr.telleza.services.ae.core.android.model.AEGroupAsync
import hr.telleza.services.ae.core.android.model.AEGroupAsyncProtected
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.CenterYConstraintType
import hr.telleza.services.ae.core.android.model.ConstraintType
import hr.telleza.services.ae.core.android.model.SizeConstraintType
import hr.telleza.services.ae.core.android.model.XAxisConstraintType
import hr.telleza.services.ae.core.android.model.YAxisConstraintType
import hr.telleza.services.ae.core.ui.android.UiModelParsers
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import kotlin.collections.a_2
import app.serial.AEServiceClient

object ActionParser {

    fun readAEGroupAbstract(client: AEServiceClient, type: String?, parser: JsonParser): AEGroupAbstract {
        // This cast comes first, so a client of another type fails with ClassCastException before
        // any token is consumed.
        client as AEErsteJsonClient
        var ttl = type
        // With no type passed in, the type must come from the stream. If it cannot be read, the
        // group is rejected with error 1001.
        if (ttl == null) {
            if (!a_2.B(parser, "data#type")) {
                throw SMAPClientException(1001, "Data type missing")
            }
            ttl = parser.nextTextValue()
        }
        // UI group types are tried first, then core types. A type that matches neither is not an
        // error: it is parsed below as a plain AEGroupAbstract.
        when (ttl) {
            "core-ui:AEGroupCollapsibleDetails" -> {
                return UiModelParsers.parseAEGroupCollapsibleDetails(client, ttl, parser)
            }
            "core-ui:AEGroupElevatedFooter" -> {
                return UiModelParsers.parseAEGroupElevatedFooter(client, ttl, parser)
            }
            "core-ui:AEGroupCollapsibleSettings" -> {
                return UiModelParsers.parseAEGroupCollapsibleSettings(client, ttl, parser)
            }
            "core-ui:AEGroupCollapsibleAbstract" -> {
                return UiModelParsers.parseGroupCollapsibleAbstract(client, ttl, parser)
            }
            "core-ui:AEGroupRounded" -> {
                return UiModelParsers.parseAEGroupRounded(client, ttl, parser)
            }
            "core-ui:AEGroupTabs" -> {
                return UiModelParsers.readGroupTabs(client, ttl, parser)
            }
            else -> {
            }
        }
        // No UI group type matched, fall back to the core group types
        if (ttl == null) {
            if (!a_2.B(parser, "data#type")) {
                throw SMAPClientException(1001, "Data type missing")
            }
            ttl = parser.nextTextValue()
        }
        when (ttl) {
            "core:AEGroupValidator" -> {
                return parseGroupValidator(client, ttl, parser)
            }
            "core:AEGroupConstraint" -> {
                return parseGroupConstraint(client, ttl, parser)
            }
            "core:AEGroupHorizontal" -> {
                return parseGroupHorizontal(client, ttl, parser)
            }
            "core:AEGroupAsync" -> {
                return readAEGroupAsync(client, ttl, parser)
            }
            "core:AEGroupVertical" -> {
                return parseGroupVertical(client, ttl, parser)
            }
            "core:AEGroupAsyncPublic" -> {
                return parseGroupAsyncPublic(client, ttl, parser)
            }
            "core:AEGroupAsyncProtected" -> {
                return readAEGroupAsyncProtected(client, ttl, parser)
            }
            else -> {
            }
        }
        // Prefer an instance from the object provider, else create a plain one
        val provider = client.objectProvider
        // A null provider, or a null result from createDataObject, falls back to the no-arg
        // constructor. A provider that is not a CoreUiApplication throws ClassCastException.
        var codeData = (provider as CoreUiApplication?)?.createDataObject(AEGroupAbstract::class) as AEGroupAbstract?
            ?: AEGroupAbstract()
        // Each pass starts on a field name. Handlers that consume their own value end with
        // continue. Everything else, including unknown fields and a null name, goes to skipValue
        // so that the next pass starts on the next field.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            var asPrimaryXAuthorityRegardlessOfValidation = parser.currentName
            if (asPrimaryXAuthorityRegardlessOfValidation != null) {
                when (asPrimaryXAuthorityRegardlessOfValidation) {
                    "visibilityLogic" -> {
                        // JSON names differ from property names: visibilityLogic fills firstLogic,
                        // enablingLogic fills secondLogic, a11y fills title, requiredType fills
                        // layoutMode, height fills maxSize and minHeight fills minSize.
                        codeData.firstLogic = parseLogic(client, parser)
                        continue
                    }
                    "padding" -> {
                        codeData.frame = parseFrame(client, parser)
                        continue
                    }
                    "elements" -> {
                        // A repeated elements field replaces the earlier list instead of appending
                        // to it. The first nextToken moves onto the array start, and the loop then
                        // reads one element per pass until END_ARRAY.
                        codeData.elements = ArrayList()
                        parser.nextToken()
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            var elementList = (codeData.elements as MutableList<AdaptiveElement>)
                            var baseExample = client.readAdaptiveElement(parser, true)
                            elementList.add(baseExample)
                        }
                        continue
                    }
                    "a11y" -> {
                        parser.nextToken()
                        codeData.title = parser.text
                        continue
                    }
                    "key" -> {
                        parser.nextToken()
                        asPrimaryXAuthorityRegardlessOfValidation = parser.text
                        codeData.key = asPrimaryXAuthorityRegardlessOfValidation
                        continue
                    }
                    "requiredType" -> {
                        parser.nextToken()
                        // Jackson throws if the value is not numeric or does not fit in an Int.
                        codeData.layoutMode = parser.intValue
                        continue
                    }
                    "enablingLogic" -> {
                        codeData.secondLogic = parseLogic(client, parser)
                        continue
                    }
                    "height" -> {
                        codeData.maxSize = a_2.e(parser)
                        continue
                    }
                    "minHeight" -> {
                        codeData.minSize = a_2.e(parser)
                        continue
                    }
                    "required" -> {
                        codeData.required = parseLogic(client, parser)
                        continue
                    }
                    "background" -> {
                        parser.nextToken()
                        codeData.background = parser.text
                        continue
                    }
                    else -> {
                    }
                }
            }
            client.skipValue(parser)
        }
        // This runs only after the closing brace, so the checks see every field that was read.
        codeData.validate()
        return codeData
    }

    fun readCenterYConstraint(client: AEServiceClient, type: String?, parser: JsonParser): CenterYConstraintType {
        client as AEErsteJsonClient
        // Nothing is taken from the body. It goes to skipValue and the result carries only
        // constructor defaults.
        client.skipValue(parser)
        return CenterYConstraintType()
    }

    fun readAEGroupAsync(client: AEServiceClient, type: String?, parser: JsonParser): AEGroupAsync {
        client as AEErsteJsonClient
        // Subtypes are handed to their own readers. A null type or any other value, including
        // "core:AEGroupAsync", is parsed here as a plain AEGroupAsync.
        when (type) {
            "core:AEGroupAsyncProtected" -> {
                return readAEGroupAsyncProtected(client, type, parser)
            }
            "core:AEGroupAsyncPublic" -> {
                return parseGroupAsyncPublic(client, type, parser)
            }
        }
        // Prefer an instance from the object provider, else create a plain one
        val provider = client.objectProvider
        var dataObject = (provider as CoreUiApplication?)?.createDataObject(AEGroupAsync::class) as AEGroupAsync?
            ?: AEGroupAsync()
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            var objectProvider = parser.currentName
            if (objectProvider != null) {
                when (objectProvider) {
                    "visibilityLogic" -> {
                        dataObject.firstLogic = parseLogic(client, parser)
                        continue
                    }
                    "padding" -> {
                        dataObject.frame = parseFrame(client, parser)
                        continue
                    }
                    "elements" -> {
                        dataObject.elements = ArrayList()
                        parser.nextToken()
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            var elementList = (dataObject.elements as MutableList<AdaptiveElement>)
                            var baseExample = client.readAdaptiveElement(parser, true)
                            elementList.add(baseExample)
                        }
                        continue
                    }
                    "a11y" -> {
                        parser.nextToken()
                        dataObject.title = parser.text
                        continue
                    }
                    "key" -> {
                        parser.nextToken()
                        objectProvider = parser.text
                        dataObject.key = objectProvider
                        continue
                    }
                    "requiredType" -> {
                        parser.nextToken()
                        dataObject.layoutMode = parser.intValue
                        continue
                    }
                    "excludeKeys" -> {
                        // A repeated list field replaces the earlier list. excludeKeys fills
                        // fallbackKeys, with one call per array entry until END_ARRAY.
                        dataObject.fallbackKeys = ArrayList()
                        parser.nextToken()
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            a_2.z(parser, "getText(...)", dataObject.fallbackKeys as MutableList<String>)
                        }
                        continue
                    }
                    "enablingLogic" -> {
                        dataObject.secondLogic = parseLogic(client, parser)
                        continue
                    }
                    "height" -> {
                        dataObject.maxSize = a_2.e(parser)
                        continue
                    }
                    "minHeight" -> {
                        dataObject.minSize = a_2.e(parser)
                        continue
                    }
                    "required" -> {
                        dataObject.required = parseLogic(client, parser)
                        continue
                    }
                    "background" -> {
                        parser.nextToken()
                        dataObject.background = parser.text
                        continue
                    }
                    "horizontalAlign" -> {
                        dataObject.horizontalAlign = a_2.e(parser)
                        continue
                    }
                    "triggerKeys" -> {
                        // triggerKeys follows the same rule as excludeKeys: a new list, then one
                        // call per entry.
                        dataObject.triggerKeys = ArrayList()
                        parser.nextToken()
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            a_2.z(parser, "getText(...)", dataObject.triggerKeys as MutableList<String>)
                        }
                        continue
                    }
                    "loadImmediately" -> {
                        parser.nextToken()
                        // loadImmediately is stored as cancellable and silent as prefetch.
                        // booleanValue throws unless the token is true or false.
                        dataObject.cancellable = parser.booleanValue
                        continue
                    }
                    "silent" -> {
                        parser.nextToken()
                        dataObject.prefetch = parser.booleanValue
                        continue
                    }
                    "loadingKey" -> {
                        // loadingKey is stored as source, not key.
                        parser.nextToken()
                        objectProvider = parser.text
                        dataObject.source = objectProvider
                        continue
                    }
                    "fetchData" -> {
                        dataObject.fetchData = parseFetchData(client, parser)
                        continue
                    }
                    else -> {
                    }
                }
            }
            client.skipValue(parser)
        }
        // As with the other groups, this runs only once all fields have been read.
        dataObject.validate()
        return dataObject
    }

    fun readConstraint(client: AEServiceClient, parser: JsonParser): ConstraintType {
        client as AEErsteJsonClient
        parser.nextToken()
        // The type has to be the first field of the constraint object: nextToken above steps onto
        // the opening brace, so any other leading field fails with error 1001.
        if (parser.nextFieldName() != "data#type") {
            throw SMAPClientException(1001, "Data type missing")
        }
        // A type value that is not a string gives null here, which matches no branch and ends in
        // the else case with a bare ConstraintType.
        var odontontic = parser.nextTextValue()
        when (odontontic) {
            "core:CenterXConstraintType" -> {
                return readCenterXConstraintType(client, odontontic, parser)
            }
            "core:SizeConstraintType" -> {
                // In this branch the type is exactly "core:SizeConstraintType", so neither
                // comparison below can match and the result is a SizeConstraintType built after
                // skipValue.
                if (odontontic == "core:WidthConstraintType") {
                    return parseWidthConstraintType(client, odontontic, parser)
                } else {
                    if (odontontic == "core:HeightConstraintType") {
                        return parseHeightConstraintType(client, odontontic, parser)
                    }
                    client.skipValue(parser)
                    return SizeConstraintType()
                }
            }
            "core:CenterYConstraintType" -> {
                return readCenterYConstraint(client, odontontic, parser)
            }
            "core:WidthConstraintType" -> {
                return parseWidthConstraintType(client, odontontic, parser)
            }
            "core:TopConstraintType" -> {
                return parseTopConstraintType(client, odontontic, parser)
            }
            "core:BottomConstraintType" -> {
                return readBottomConstraintType(client, odontontic, parser)
            }
            "core:LeadingConstraintType" -> {
                return readLeadingConstraint(client, odontontic, parser)
            }
            "core:TrailingConstraintType" -> {
                return parseTrailingConstraintType(client, odontontic, parser)
            }
            "core:YAxisConstraintType" -> {
                // The hash test only selects which equals check runs; the string comparison
                // decides. If none matches, the body goes to skipValue and a plain
                // YAxisConstraintType is returned.
                val eventsByKey = odontontic.hashCode()
                if (eventsByKey != -441633600) {
                    if (eventsByKey != 654907441) {
                        if (eventsByKey == 820055773) {
                            if (odontontic.equals("core:BottomConstraintType")) {
                                return readBottomConstraintType(client, odontontic, parser)
                            }
                        }
                    } else {
                        if (odontontic.equals("core:TopConstraintType")) {
                            return parseTopConstraintType(client, odontontic, parser)
                        }
                    }
                } else {
                    if (odontontic.equals("core:CenterYConstraintType")) {
                        return readCenterYConstraint(client, odontontic, parser)
                    }
                }
                client.skipValue(parser)
                return YAxisConstraintType()
            }
            "core:HeightConstraintType" -> {
                return parseHeightConstraintType(client, odontontic, parser)
            }
            "core:XAxisConstraintType" -> {
                // Same pattern as the Y axis. A hash hit must still pass equals, otherwise the
                // body goes to skipValue and a plain XAxisConstraintType is returned.
                val callbackButton = odontontic.hashCode()
                if (callbackButton != -1949185409) {
                    if (callbackButton != 1118342562) {
                        if (callbackButton == 1224605774) {
                            if (odontontic.equals("core:TrailingConstraintType")) {
                                return parseTrailingConstraintType(client, odontontic, parser)
                            }
                        }
                    } else {
                        if (odontontic.equals("core:LeadingConstraintType")) {
                            return readLeadingConstraint(client, odontontic, parser)
                        }
                    }
                } else {
                    if (odontontic.equals("core:CenterXConstraintType")) {
                        return readCenterXConstraintType(client, odontontic, parser)
                    }
                }
                client.skipValue(parser)
                return XAxisConstraintType()
            }
            else -> {
                client.skipValue(parser)
                return ConstraintType()
            }
        }
    }

    fun readAEGroupAsyncProtected(client: AEServiceClient, type: String?, parser: JsonParser): AEGroupAsyncProtected {
        client as AEErsteJsonClient
        var ttl = type
        if (ttl == null) {
            if (!a_2.B(parser, "data#type")) {
                throw SMAPClientException(1001, "Data type missing")
            }
            // The type value is read only to move the parser past it. Whatever it says, the object
            // is parsed as AEGroupAsyncProtected.
            parser.nextTextValue()
        }
        // Prefer an instance from the object provider, else create a plain one
        val provider = client.objectProvider
        var codeData = (provider as CoreUiApplication?)?.createDataObject(AEGroupAsyncProtected::class) as AEGroupAsyncProtected?
            ?: AEGroupAsyncProtected()
        // Same field handling as readAEGroupAsync. The order of the cases does not change the
        // result, because each name matches exactly one case.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            var asPrimaryXAuthorityRegardlessOfValidation = parser.currentName
            if (asPrimaryXAuthorityRegardlessOfValidation != null) {
                when (asPrimaryXAuthorityRegardlessOfValidation) {
                    "visibilityLogic" -> {
                        codeData.firstLogic = parseLogic(client, parser)
                        continue
                    }
                    "padding" -> {
                        codeData.frame = parseFrame(client, parser)
                        continue
                    }
                    "elements" -> {
                        codeData.elements = ArrayList()
                        parser.nextToken()
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            var elementList = (codeData.elements as MutableList<AdaptiveElement>)
                            var baseExample = client.readAdaptiveElement(parser, true)
                            elementList.add(baseExample)
                        }
                        continue
                    }
                    "a11y" -> {
                        parser.nextToken()
                        codeData.title = parser.text
                        continue
                    }
                    "key" -> {
                        parser.nextToken()
                        asPrimaryXAuthorityRegardlessOfValidation = parser.text
                        codeData.key = asPrimaryXAuthorityRegardlessOfValidation
                        continue
                    }
                    "requiredType" -> {
                        parser.nextToken()
                        codeData.layoutMode = parser.intValue
                        continue
                    }
                    "enablingLogic" -> {
                        codeData.secondLogic = parseLogic(client, parser)
                        continue
                    }
                    "height" -> {
                        codeData.maxSize = a_2.e(parser)
                        continue
                    }
                    "minHeight" -> {
                        codeData.minSize = a_2.e(parser)
                        continue
                    }
                    "required" -> {
                        codeData.required = parseLogic(client, parser)
                        continue
                    }
                    "background" -> {
                        parser.nextToken()
                        codeData.background = parser.text
                        continue
                    }
                    "horizontalAlign" -> {
                        codeData.horizontalAlign = a_2.e(parser)
                        continue
                    }
                    "triggerKeys" -> {
                        codeData.triggerKeys = ArrayList()
                        parser.nextToken()
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            a_2.z(parser, "getText(...)", codeData.triggerKeys as MutableList<String>)
                        }
                        continue
                    }
                    "loadImmediately" -> {
                        parser.nextToken()
                        codeData.cancellable = parser.booleanValue
                        continue
                    }
                    "silent" -> {
                        parser.nextToken()
                        codeData.prefetch = parser.booleanValue
                        continue
                    }
                    "loadingKey" -> {
                        parser.nextToken()
                        asPrimaryXAuthorityRegardlessOfValidation = parser.text
                        codeData.source = asPrimaryXAuthorityRegardlessOfValidation
                        continue
                    }
                    "fetchData" -> {
                        codeData.fetchData = parseFetchData(client, parser)
                        continue
                    }
                    "excludeKeys" -> {
                        codeData.fallbackKeys = ArrayList()
                        parser.nextToken()
                        while (parser.nextToken() != JsonToken.END_ARRAY) {
                            a_2.z(parser, "getText(...)", codeData.fallbackKeys as MutableList<String>)
                        }
                        continue
                    }
                    else -> {
                    }
                }
            }
            client.skipValue(parser)
        }
        codeData.validate()
        return codeData
    }

}
