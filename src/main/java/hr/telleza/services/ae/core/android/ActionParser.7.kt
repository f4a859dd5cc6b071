package hr.telleza.services.ae.core.android

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import app.serial.AEServiceClient
import hr.telleza.android.core.ui.CoreUiApplication
import hr.telleza.android.kommons.remoting.protocol.IClient
import hr.telleza.services.ae.core.android.model.AEDecoratorAction
import hr.telleza.services.ae.core.android.model.AEDecoratorConstraint
import hr.telleza.services.ae.core.android.model.AEDecoratorLongClickAction
import hr.telleza.services.ae.core.android.model.AEDecoratorSystemActions
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.AsyncGroupData
import hr.telleza.services.ae.core.android.model.BackStackNavigate
import hr.telleza.services.ae.core.android.model.BottomConstraintType
import hr.telleza.services.ae.core.android.model.CenterXConstraintType
import hr.telleza.services.ae.core.android.model.Constraint
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.erste.android.AEErsteJsonClient

object ActionParser {
    /**
     * Unlike readAsyncGroupData, this expects the parser to already be past the "data#type" field,
     * and typeName is not read. Each branch must consume its whole value. Otherwise the next loop
     * turn lands on a value token instead of a field name, and the parser falls out of step.
     */
    fun readDecoratorAction(client: AEServiceClient, typeName: String, parser: JsonParser): AEDecoratorAction {
        // Any client other than AEErsteJsonClient fails here with ClassCastException.
        val t = client as AEErsteJsonClient
        val objectProvider = t.objectProvider
        // If there is a provider, it must be a CoreUiApplication. If it yields null, a plain
        // instance is built instead.
        val bean = if (objectProvider != null) (objectProvider as CoreUiApplication).createDataObject(AEDecoratorAction::class) as AEDecoratorAction? else null
        val result = bean ?: AEDecoratorAction()
        while (parser.nextToken()!== JsonToken.END_OBJECT) {
            when  (parser.currentName) {
                "visibilityLogic" -> {
                    result.firstLogic = parseLogic(t, parser)
                }
                "action" -> {
                    result.action = parseAction(t, parser)
                }
                "background" -> {
                    result.imageInfo = parseImageInfo(t, parser)
                }
                "margin" -> {
                    // The JSON key "margin" fills endFrame, and "padding" fills startFrame. Keep
                    // these pairings when editing.
                    result.endFrame = parseFrame(t, parser)
                }
                "padding" -> {
                    result.startFrame = parseFrame(t, parser)
                }
                "weight" -> {
                    parser.nextToken()
                    // Text that isn't numeric, including a JSON null read as text, throws
                    // NumberFormatException.
                    result.scale = parser.text.toFloat()
                }
                "enablingLogic" -> {
                    result.secondLogic = parseLogic(t, parser)
                }
                "a11y" -> {
                    parser.nextToken()
                    result.label = parser.text
                }
                "align" -> {
                    result.priority = kotlin.collections.a_2.e(parser)
                }
                "child" -> {
                    result.child = t.readAdaptiveElement(parser, false)
                }
                else -> {
                    // Unknown keys are skipped with their whole value, nested objects included, so
                    // new server fields don't break parsing.
                    t.skipValue(parser)
                }
            }
        }

        // This runs only after every field has been read, so the checks see the complete object.
        result.validate()
        return result
    }

    fun readAsyncGroupData(client: AEServiceClient, parser: JsonParser): AsyncGroupData {
        val t = client as AEErsteJsonClient
        parser.nextToken()
        // The first nextToken steps over START_OBJECT, so the discriminator must be the object's
        // very first field. If it is missing or comes later, the read aborts with code 1001.
        if (parser.nextFieldName() != "data#type") throw IClient.SMAPClientException(1001, "Data type missing")
        // The type name value is consumed only to move past it. It does not change which object is
        // built.
        parser.nextTextValue()
        val objectProvider = t.objectProvider
        val bean = if (objectProvider != null) (objectProvider as CoreUiApplication).createDataObject(AsyncGroupData::class) as AsyncGroupData? else null
        val result = bean ?: AsyncGroupData()
        while (parser.nextToken()!== JsonToken.END_OBJECT) {
            when  (parser.currentName) {
                "startupAction" -> {
                    result.action = t.readAction(parser, false)
                }
                "data" -> {
                    // The list is assigned before its elements are read. An empty array gives an
                    // empty list, and a repeated key replaces the earlier list.
                    val a = ArrayList<KeyValuePair>()
                    result.pairs = a
                    // Steps over START_ARRAY. Each later nextToken lands on an element start,
                    // which the reader is then given.
                    parser.nextToken()
                    while (parser.nextToken() !== JsonToken.END_ARRAY) {
                        a.add(t.readKeyValuePair(parser, true))
                    }
                }
                "elements" -> {
                    val a = ArrayList<AdaptiveElement>()
                    result.elements = a
                    parser.nextToken()
                    while (parser.nextToken() !== JsonToken.END_ARRAY) {
                        a.add(t.readAdaptiveElement(parser, true))
                    }
                }
                else -> {
                    t.skipValue(parser)
                }
            }
        }
        return result
    }

    fun readDecoratorConstraint(client: AEServiceClient, typeName: String, parser: JsonParser): AEDecoratorConstraint {
        val t = client as AEErsteJsonClient
        val objectProvider = t.objectProvider
        val bean = if (objectProvider != null) (objectProvider as CoreUiApplication).createDataObject(AEDecoratorConstraint::class) as AEDecoratorConstraint? else null
        val result = bean ?: AEDecoratorConstraint()
        while (parser.nextToken()!== JsonToken.END_OBJECT) {
            when  (parser.currentName) {
                "visibilityLogic" -> {
                    result.firstLogic = parseLogic(t, parser)
                }
                "constraints" -> {
                    // A repeated "constraints" key starts a new list and discards the earlier one.
                    result.constraints = ArrayList()
                    parser.nextToken()
                    while (parser.nextToken() !== JsonToken.END_ARRAY) {
                        (result.constraints as MutableList<Constraint>).add((run {
                            // Each array element must open with "data#type" as its first field, or
                            // the whole read fails with code 1001. The type name is consumed and
                            // not checked further.
                            if (parser.nextFieldName() != "data#type") throw IClient.SMAPClientException(1001, "Data type missing")
                            parser.nextTextValue()
                            val objectProvider = t.objectProvider
                            val bean = if (objectProvider != null) (objectProvider as CoreUiApplication).createDataObject(Constraint::class) as Constraint? else null
                            // From here to the end of the run block, `result` is the Constraint,
                            // not the outer decorator.
                            val result = bean ?: Constraint()
                            while (parser.nextToken()!== JsonToken.END_OBJECT) {
                                when  (parser.currentName) {
                                    "targetConstraintType" -> {
                                        result.valueType = readConstraint(t, parser)
                                    }
                                    "targetId" -> {
                                        parser.nextToken()
                                        // This sets the element's constraintId. The "id" branch
                                        // below sets the decorator's own constraintId.
                                        result.constraintId = parser.text
                                    }
                                    "value" -> {
                                        parser.nextToken()
                                        // Non-numeric text throws NumberFormatException.
                                        result.constraintValue = parser.text.toDouble()
                                    }
                                    "constraintType" -> {
                                        result.constraintType = readConstraint(t, parser)
                                    }
                                    else -> {
                                        t.skipValue(parser)
                                    }
                                }
                            }

                            // constraintType is the only required field of an element. The other
                            // fields stay at their defaults when absent.
                            if (result.constraintType == null) throw RuntimeException("Required response field constraintType of type Constraint is missing")

                            result
                        }))
                    }
                }
                "background" -> {
                    result.imageInfo = parseImageInfo(t, parser)
                }
                "margin" -> {
                    result.endFrame = parseFrame(t, parser)
                }
                "padding" -> {
                    result.startFrame = parseFrame(t, parser)
                }
                "weight" -> {
                    parser.nextToken()
                    result.scale = parser.text.toFloat()
                }
                "enablingLogic" -> {
                    result.secondLogic = parseLogic(t, parser)
                }
                "id" -> {
                    parser.nextToken()
                    result.constraintId = parser.text
                }
                "a11y" -> {
                    parser.nextToken()
                    result.label = parser.text
                }
                "align" -> {
                    result.priority = kotlin.collections.a_2.e(parser)
                }
                "child" -> {
                    result.child = t.readAdaptiveElement(parser, false)
                }
                "compressible" -> {
                    parser.nextToken()
                    // Jackson's booleanValue throws if the token is not true or false. A quoted
                    // "true" is rejected.
                    result.enabled = parser.booleanValue
                }
                else -> {
                    t.skipValue(parser)
                }
            }
        }

        result.validate()
        return result
    }

    fun readBackStackNavigate(client: AEServiceClient, parser: JsonParser): BackStackNavigate {
        val t = client as AEErsteJsonClient
        parser.nextToken()
        // Same rule as in readAsyncGroupData: "data#type" must be the first field, and its value
        // is skipped.
        if (parser.nextFieldName() != "data#type") throw IClient.SMAPClientException(1001, "Data type missing")
        parser.nextTextValue()
        val objectProvider = t.objectProvider
        val bean = if (objectProvider != null) (objectProvider as CoreUiApplication).createDataObject(BackStackNavigate::class) as BackStackNavigate? else null
        val result = bean ?: BackStackNavigate()
        while (parser.nextToken()!== JsonToken.END_OBJECT) {
            when  (parser.currentName) {
                "tags" -> {
                    val a = ArrayList<kotlin.String>()
                    result.screenNames = a
                    parser.nextToken()
                    while (parser.nextToken() !== JsonToken.END_ARRAY) {
                        // Each element is taken as text, so numbers or other scalars are kept in
                        // their textual form.
                        a.add(parser.getText())
                    }
                }
                "inclusive" -> {
                    parser.nextToken()
                    // The value must be a JSON boolean, or Jackson throws.
                    result.clearStack = parser.booleanValue
                }
                else -> {
                    t.skipValue(parser)
                }
            }
        }
        return result
    }

    fun readDecoratorLongClickAction(client: AEServiceClient, typeName: String, parser: JsonParser): AEDecoratorLongClickAction {
        val t = client as AEErsteJsonClient
        val objectProvider = t.objectProvider
        val bean = if (objectProvider != null) (objectProvider as CoreUiApplication).createDataObject(AEDecoratorLongClickAction::class) as AEDecoratorLongClickAction? else null
        val result = bean ?: AEDecoratorLongClickAction()
        while (parser.nextToken()!== JsonToken.END_OBJECT) {
            when  (parser.currentName) {
                "visibilityLogic" -> {
                    result.firstLogic = parseLogic(t, parser)
                }
                "action" -> {
                    result.action = parseAction(t, parser)
                }
                "background" -> {
                    result.imageInfo = parseImageInfo(t, parser)
                }
                "margin" -> {
                    result.endFrame = parseFrame(t, parser)
                }
                "padding" -> {
                    result.startFrame = parseFrame(t, parser)
                }
                "weight" -> {
                    parser.nextToken()
                    result.scale = parser.text.toFloat()
                }
                "enablingLogic" -> {
                    result.secondLogic = parseLogic(t, parser)
                }
                "a11y" -> {
                    parser.nextToken()
                    result.label = parser.text
                }
                "align" -> {
                    result.priority = kotlin.collections.a_2.e(parser)
                }
                "child" -> {
                    result.child = t.readAdaptiveElement(parser, false)
                }
                else -> {
                    t.skipValue(parser)
                }
            }
        }

        result.validate()
        return result
    }

    fun readBottomConstraintType(client: AEServiceClient, typeName: String, parser: JsonParser): BottomConstraintType {
        val t = client as AEErsteJsonClient
        // The value is consumed entirely. The returned object carries no data from the payload.
        t.skipValue(parser)
        return BottomConstraintType()
    }

    fun readDecoratorSystemActions(client: AEServiceClient, typeName: String, parser: JsonParser): AEDecoratorSystemActions {
        val t = client as AEErsteJsonClient
        val objectProvider = t.objectProvider
        val bean = if (objectProvider != null) (objectProvider as CoreUiApplication).createDataObject(AEDecoratorSystemActions::class) as AEDecoratorSystemActions? else null
        val result = bean ?: AEDecoratorSystemActions()
        while (parser.nextToken()!== JsonToken.END_OBJECT) {
            when  (parser.currentName) {
                "visibilityLogic" -> {
                    result.firstLogic = parseLogic(t, parser)
                }
                "background" -> {
                    result.imageInfo = parseImageInfo(t, parser)
                }
                "actions" -> {
                    val a = ArrayList<ActionAbstract>()
                    result.actions = a
                    parser.nextToken()
                    while (parser.nextToken() !== JsonToken.END_ARRAY) {
                        a.add(t.readAction(parser, true))
                    }
                }
                "margin" -> {
                    result.endFrame = parseFrame(t, parser)
                }
                "padding" -> {
                    result.startFrame = parseFrame(t, parser)
                }
                "weight" -> {
                    parser.nextToken()
                    result.scale = parser.text.toFloat()
                }
                "enablingLogic" -> {
                    result.secondLogic = parseLogic(t, parser)
                }
                "a11y" -> {
                    parser.nextToken()
                    result.label = parser.text
                }
                "align" -> {
                    result.priority = kotlin.collections.a_2.e(parser)
                }
                "child" -> {
                    result.child = t.readAdaptiveElement(parser, false)
                }
                else -> {
                    t.skipValue(parser)
                }
            }
        }

        result.validate()
        return result
    }

    fun readCenterXConstraintType(client: AEServiceClient, typeName: String, parser: JsonParser): CenterXConstraintType {
        val t = client as AEErsteJsonClient
        // As with the bottom type, only the type matters, and the content is skipped.
        t.skipValue(parser)
        return CenterXConstraintType()
    }

}
