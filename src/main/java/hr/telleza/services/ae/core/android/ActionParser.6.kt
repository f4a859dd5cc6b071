package hr.telleza.services.ae.core.android

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.services.ae.core.android.model.AEBroadcastReceiver
import hr.telleza.services.ae.core.android.model.AEDecorator
import hr.telleza.services.ae.core.android.model.AEInteractive
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.ui.android.UiModelParsers
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import java.io.IOException
import java.text.ParseException
import kotlin.collections.a_2
import app.serial.AEServiceClient

abstract class ActionParser {

    companion object {

        /**
         * Reads one adaptive element and leaves the reader on that element's END_OBJECT. A
         * non-null dataType skips the type lookup, so the reader must already be positioned inside
         * the object. Types not matched below are still read as a plain AdaptiveElement rather
         * than rejected.
         */
        @JvmStatic
        @Throws(IClient.SMAPClientException::class, IOException::class, ParseException::class)
        fun readAdaptiveElement(client: AEServiceClient, dataType: String?, reader: JsonParser, isUsingMSL: Boolean): AdaptiveElement {
            // Without an explicit type, the object must start with a "data#type" field
            val type: String?
            if (dataType == null) {
                // In MSL mode the reader is already inside the object, so only the non-MSL path
                // steps onto START_OBJECT before the type field is read.
                if (!isUsingMSL) {
                    reader.nextToken()
                }
                // The type must be the very first field of the object. A body whose first field is
                // anything else fails with code 1001, even if "data#type" appears later.
                if (reader.nextFieldName() != "data#type") {
                    throw IClient.SMAPClientException(1001, "Data type missing")
                }
                // nextTextValue returns null when the value is not a string. That leaves type null
                // and sends the object to the generic fallback below.
                type = reader.nextTextValue()
            } else {
                type = dataType
            }
            if (type != null) {
                // Each matched branch returns directly. Only types with no branch here fall
                // through to the generic element parse.
                when (type) {
                    "core:AEInteractive" -> {
                        // Every inline-parsed branch needs an AEErsteJsonClient. Any other client
                        // type fails here with a ClassCastException.
                        val ersteClient = client as AEErsteJsonClient
                        if (type == "erste:ErsteAEProductSwipeViewPager") {
                            return AEErsteJsonClient.readErsteProductSwipeViewPager(ersteClient, type, reader)
                        }
                        when (type) {
                            "core-ui:AEInputCheckbox" -> return UiModelParsers.readInputCheckbox(ersteClient, type, reader)
                            "core-ui:AEGroupCollapsibleDetails" -> return UiModelParsers.readGroupCollapsibleDetails(ersteClient, type, reader)
                            "core-ui:AESimpleListSelector" -> return UiModelParsers.readSimpleListSelector(ersteClient, type, reader)
                            "core-ui:AEInputAmount" -> return UiModelParsers.readInputAmount(ersteClient, type, reader)
                            "core-ui:AEGroupElevatedFooter" -> return UiModelParsers.readGroupElevatedFooter(ersteClient, type, reader)
                            "core-ui:AEGroupCollapsibleSettings" -> return UiModelParsers.readGroupCollapsibleSettings(ersteClient, type, reader)
                            "core-ui:AEProductViewPageContainer" -> return UiModelParsers.readProductViewPageContainer(ersteClient, type, reader)
                            "core-ui:AEInputFloating" -> return UiModelParsers.readInputFloating(ersteClient, type, reader)
                            "core-ui:AEList" -> return UiModelParsers.readList(ersteClient, type, reader)
                            "core-ui:AEInputRadios" -> return UiModelParsers.readInputRadios(ersteClient, type, reader)
                            "core-ui:AEInputSwitch" -> return UiModelParsers.readInputSwitch(ersteClient, type, reader)
                            "core-ui:AEGroupCollapsibleAbstract" -> return UiModelParsers.readGroupCollapsibleAbstract(ersteClient, type, reader)
                            "core-ui:AEInputListSelector" -> return UiModelParsers.readInputListSelector(ersteClient, type, reader)
                            "core-ui:AENumberInputSpinner" -> return UiModelParsers.readNumberInputSpinner(ersteClient, type, reader)
                            "core-ui:AEInputText" -> return UiModelParsers.readInputText(ersteClient, type, reader)
                            "core-ui:AEProgressStepper" -> return UiModelParsers.readProgressStepper(ersteClient, type, reader)
                            "core-ui:AEProductSwipeViewPager" -> return UiModelParsers.readProductSwipeViewPager(ersteClient, type, reader)
                            "core-ui:AECardSwipeViewPager" -> return UiModelParsers.readCardSwipeViewPager(ersteClient, type, reader)
                            "core-ui:AEInputItemListSelector" -> return UiModelParsers.readInputItemListSelector(ersteClient, type, reader)
                            "core-ui:AEGroupRounded" -> return UiModelParsers.readGroupRounded(ersteClient, type, reader)
                            "core-ui:AEInput" -> return UiModelParsers.readInput(ersteClient, type, reader)
                            "core-ui:AEGroupTabs" -> return UiModelParsers.readGroupTabs(ersteClient, type, reader)
                            "core-ui:AEInputDateSelector" -> return UiModelParsers.readInputDateSelector(ersteClient, type, reader)
                            "core-ui:AESegmentedInputText" -> return UiModelParsers.readSegmentedInputText(ersteClient, type, reader)
                            "core-ui:AEExchangeRateList" -> return UiModelParsers.readExchangeRateList(ersteClient, type, reader)
                            "core-ui:AEProductAccordionViewPager" -> return UiModelParsers.readProductAccordionViewPager(ersteClient, type, reader)
                            "core-ui:AEContactsAmountSplitter" -> return UiModelParsers.readContactsAmountSplitter(ersteClient, type, reader)
                            "core-ui:AEInputModelReference" -> return UiModelParsers.readInputModelReference(ersteClient, type, reader)
                            "core-ui:AESlider" -> return UiModelParsers.readSlider(ersteClient, type, reader)
                            "core-ui:AEValueHolder" -> return UiModelParsers.readValueHolder(ersteClient, type, reader)
                            "core-ui:AEFileHolder" -> return UiModelParsers.readFileHolder(ersteClient, type, reader)
                            "core-ui:AEIconSelector" -> return UiModelParsers.readIconSelector(ersteClient, type, reader)
                            "core-ui:AEBBANInputText" -> return UiModelParsers.readBBANInputText(ersteClient, type, reader)
                            "core-ui:AESwipeViewPager" -> return UiModelParsers.readSwipeViewPager(ersteClient, type, reader)
                        }
                        when (type) {
                            "core:AEGroupValidator" -> return readGroupValidator(ersteClient, type, reader)
                            "core:AEGroupConstraint" -> return readGroupConstraint(ersteClient, type, reader)
                            "core:AEInteractiveValue" -> return readInteractiveValue(ersteClient, type, reader)
                            "core:AEGroupHorizontal" -> return readGroupHorizontal(ersteClient, type, reader)
                            "core:AEGroupAbstract" -> return readGroupAbstract(ersteClient, type, reader)
                            "core:AEGroupAsync" -> return readGroupAsync(ersteClient, type, reader)
                            "core:AEGroupVertical" -> return readGroupVertical(ersteClient, type, reader)
                            "core:AEGroupAsyncPublic" -> return readGroupAsyncPublic(ersteClient, type, reader)
                            "core:AEGroupAsyncProtected" -> return readGroupAsyncProtected(ersteClient, type, reader)
                        }
                        // Reuse an instance from the provider when one is available
                        val provider = ersteClient.instanceProvider
                        // A non-null provider must be a CoreUiApplication, or this cast throws. If
                        // resolve yields null, a fresh AEInteractive is built instead, so the loop
                        // always has an instance to fill.
                        val interactive = (if (provider != null) (provider as CoreUiApplication).resolve(AEInteractive::class) as AEInteractive? else null)
                            ?: AEInteractive()
                        // Each pass expects a FIELD_NAME token, and the branch must consume that
                        // field's whole value. Nested objects in particular must be read or
                        // skipped to their own END_OBJECT, or this loop would stop at the nested
                        // END_OBJECT. Unknown fields go through skipField for the same reason.
                        while (reader.nextToken() != JsonToken.END_OBJECT) {
                            // currentName is the field name of the FIELD_NAME token just read.
                            when (reader.currentName) {
                                "visibilityLogic" -> interactive.visibilityLogic = readLogic(ersteClient, reader)
                                "required" -> interactive.required = readLogic(ersteClient, reader)
                                "enablingLogic" -> interactive.enablingLogic = readLogic(ersteClient, reader)
                                "key" -> {
                                    // Moves from the field name onto its value token before the
                                    // text is read.
                                    reader.nextToken()
                                    val text = reader.text
                                    interactive.key = text
                                }
                                "a11y" -> {
                                    reader.nextToken()
                                    interactive.a11y = reader.text
                                }
                                else -> ersteClient.skipField(reader)
                            }
                        }
                        // Runs only after every field of the object has been assigned, so it sees
                        // the final values.
                        interactive.finishParsing()
                        return interactive
                    }
                    "core:AEGroupValidator" -> return readGroupValidator(client, type, reader)
                    "core:AEDecoratorConstraint" -> return readDecoratorConstraint(client, type, reader)
                    "core:AEGroupConstraint" -> return readGroupConstraint(client, type, reader)
                    "core:AEInteractiveValue" -> return readInteractiveValue(client, type, reader)
                    "core:AEDecorator" -> {
                        val ersteClient = client as AEErsteJsonClient
                        when (type) {
                            "core:AEDecoratorConstraint" -> return readDecoratorConstraint(ersteClient, type, reader)
                            "core:AEDecoratorLongClickAction" -> return readDecoratorLongClickAction(ersteClient, type, reader)
                            "core:AEDecoratorAction" -> return readDecoratorAction(ersteClient, type, reader)
                            "core:AEDecoratorSystemActions" -> return readDecoratorSystemActions(ersteClient, type, reader)
                        }
                        val provider = ersteClient.instanceProvider
                        // Same rule as for interactives: a provider must be a CoreUiApplication,
                        // and a null resolve result falls back to a new AEDecorator.
                        val decorator = (if (provider != null) (provider as CoreUiApplication).resolve(AEDecorator::class) as AEDecorator? else null)
                            ?: AEDecorator()
                        // The child element is also read to its END_OBJECT, so this loop resumes
                        // at the decorator's next field.
                        while (reader.nextToken() != JsonToken.END_OBJECT) {
                            when (reader.currentName) {
                                "visibilityLogic" -> decorator.visibilityLogic = readLogic(ersteClient, reader)
                                "background" -> decorator.background = readBackground(ersteClient, reader)
                                "margin" -> decorator.margin = readSpacing(ersteClient, reader)
                                "padding" -> decorator.padding = readSpacing(ersteClient, reader)
                                "weight" -> {
                                    reader.nextToken()
                                    val text = reader.text
                                    // The value is parsed from its text. "1.5" becomes 1.5f, and
                                    // non-numeric text throws NumberFormatException out of the
                                    // whole element parse.
                                    decorator.weight = text.toFloat()
                                }
                                "enablingLogic" -> decorator.enablingLogic = readLogic(ersteClient, reader)
                                "a11y" -> {
                                    reader.nextToken()
                                    decorator.a11y = reader.text
                                }
                                "align" -> decorator.align = a_2.e(reader)
                                "child" -> decorator.child = ersteClient.readAdaptiveElement(reader, false)
                                else -> ersteClient.skipField(reader)
                            }
                        }
                        // Called once the decorator's own END_OBJECT has been reached.
                        decorator.finishParsing()
                        return decorator
                    }
                    "core:AEDecoratorLongClickAction" -> return readDecoratorLongClickAction(client, type, reader)
                    "core:AEGroupHorizontal" -> return readGroupHorizontal(client, type, reader)
                    "core:AEGroupAbstract" -> return readGroupAbstract(client, type, reader)
                    "core:AEGroupAsync" -> return readGroupAsync(client, type, reader)
                    "core:AEGroupVertical" -> return readGroupVertical(client, type, reader)
                    "core:AEDecoratorAction" -> return readDecoratorAction(client, type, reader)
                    "core:AEDecoratorSystemActions" -> return readDecoratorSystemActions(client, type, reader)
                    "core:AEBroadcastReceiver" -> {
                        val ersteClient = client as AEErsteJsonClient
                        val provider = ersteClient.instanceProvider
                        // A provider must be a CoreUiApplication, and a null resolve result falls
                        // back to a new AEBroadcastReceiver.
                        val receiver = (if (provider != null) (provider as CoreUiApplication).resolve(AEBroadcastReceiver::class) as AEBroadcastReceiver? else null)
                            ?: AEBroadcastReceiver()
                        // Only receiver-specific fields and the common logic and a11y fields are
                        // kept. Everything else is skipped so the reader stays aligned.
                        while (reader.nextToken() != JsonToken.END_OBJECT) {
                            when (reader.currentName) {
                                "visibilityLogic" -> receiver.visibilityLogic = readLogic(ersteClient, reader)
                                "triggerAction" -> receiver.triggerAction = readAction(ersteClient, reader)
                                "broadcastType" -> receiver.broadcastType = a_2.l(reader, "getText(...)", "<set-?>")
                                "enablingLogic" -> receiver.enablingLogic = readLogic(ersteClient, reader)
                                "a11y" -> {
                                    reader.nextToken()
                                    receiver.a11y = reader.text
                                }
                                else -> ersteClient.skipField(reader)
                            }
                        }
                        // Called once the receiver's own END_OBJECT has been reached.
                        receiver.finishParsing()
                        return receiver
                    }
                    "core:AEGroupAsyncPublic" -> return readGroupAsyncPublic(client, type, reader)
                    "core:AEGroupAsyncProtected" -> return readGroupAsyncProtected(client, type, reader)
                }
            }
            // Unknown or missing type: read only the common element fields
            val ersteClient = client as AEErsteJsonClient
            val provider = ersteClient.instanceProvider
            // A provider must be a CoreUiApplication, and a null resolve result falls back to a
            // new AdaptiveElement.
            val element = (if (provider != null) (provider as CoreUiApplication).resolve(AdaptiveElement::class) as AdaptiveElement? else null)
                ?: AdaptiveElement()
            // Only a11y and the two logic fields are kept here. All type-specific fields are
            // skipped, leaving the reader on this object's END_OBJECT.
            while (reader.nextToken() != JsonToken.END_OBJECT) {
                when (reader.currentName) {
                    "a11y" -> {
                        reader.nextToken()
                        element.a11y = reader.text
                    }
                    "enablingLogic" -> element.enablingLogic = readLogic(client, reader)
                    "visibilityLogic" -> element.visibilityLogic = readLogic(client, reader)
                    else -> ersteClient.skipField(reader)
                }
            }
            // Called after the common fields are set, even for an unrecognised type.
            element.finishParsing()
            return element
        }
    }
}
