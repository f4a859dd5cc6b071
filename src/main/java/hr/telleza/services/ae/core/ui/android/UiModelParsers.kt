package hr.telleza.services.ae.core.ui.android

import app.serial.AEServiceClient
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import hr.telleza.services.ae.core.android.ActionParser
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AsyncGroupData
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.BackStackNavigate
import hr.telleza.services.ae.core.android.model.EncryptionInfo
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.FileInfo
import hr.telleza.services.ae.core.android.model.Frame
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ImgFilter
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.LEPagination
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.android.model.LogicAbstract
import hr.telleza.services.ae.erste.android.AEErsteJsonClient
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

/**
 * Readers for the core-ui models (screens, elements, actions, list items) and for the core models
 * that have no reader of their own. A model comes as a JSON object whose first field "data#type"
 * names its class ("core-ui:AEInputText" is model.AEInputText of this package); every other field
 * carries the value of the model property of the same name. Nested models, lists, logic, images,
 * actions and elements are read with the core readers of ActionParser. Each named reader is called
 * with the parser inside the object, after the type field, and leaves it on the object's END_OBJECT.
 */
object UiModelParsers {

    private val packages = mapOf(
        "core" to "hr.telleza.services.ae.core.android.model",
        "core-ui" to "hr.telleza.services.ae.core.ui.android.model",
        "erste" to "hr.telleza.services.ae.erste.android.model"
    )

    // Wire names of the base models that the core readers store under other property names. They
    // apply only where the model has no property of the wire name itself.
    private val aliases = mapOf(
        "visibilityLogic" to "firstLogic", "enablingLogic" to "secondLogic", "required" to "logic",
        "title" to "label", "icon" to "image", "accent" to "tooltip",
        "data" to "parameters", "presetKeys" to "names", "silent" to "proxied", "encryptionInfo" to "encryption", "shouldAggregateData" to "enabled",
        "bgColor" to "title", "bgImg" to "image", "content" to "element", "isBgImgFullscreen" to "enabled",
        "hwBackAction" to "defaultAction", "inputResizeMode" to "timeout", "trackingAction" to "trackAction"
    )

    /** The model class named by a "data#type" value, or null when there is none. */
    fun modelClass(type: String?): Class<*>? {
        val pkg = packages[type?.substringBefore(':') ?: return null] ?: return null
        return try {
            Class.forName(pkg + "." + type.substringAfter(':'))
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    /**
     * Reads the rest of an object whose type field was just read into the model class of that
     * type. Gives null, with nothing read, when the type names no class of the expected kind.
     */
    fun <T> readModel(client: AEServiceClient, type: String?, parser: JsonParser, expected: Class<T>): T? {
        val cls = modelClass(type)?.takeIf { expected.isAssignableFrom(it) } ?: return null
        return expected.cast(readFields(client, parser, newModel(client, cls)))
    }

    /** Fills the model from the fields up to the object's END_OBJECT, then validates it. */
    fun <T : Any> readFields(client: AEServiceClient, parser: JsonParser, model: T): T {
        var name = parser.nextFieldName()
        while (name != null) {
            readField(client, parser, model, name)
            name = parser.nextFieldName()
        }
        model.javaClass.methods.firstOrNull { it.name == "validate" && it.parameterCount == 0 }?.let { invoke(it, model) }
        return model
    }

    private fun newModel(client: AEServiceClient, cls: Class<*>): Any {
        val provider = (client as AEErsteJsonClient).objectProvider
        return provider?.createDataObject(cls.kotlin)
            ?: cls.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
    }

    private fun invoke(method: Method, target: Any, vararg args: Any?): Any? = try {
        method.invoke(target, *args)
    } catch (e: InvocationTargetException) {
        throw e.targetException
    }

    private fun findSetter(cls: Class<*>, name: String): Method? {
        val setterName = "set" + name.replaceFirstChar { it.uppercaseChar() }
        return cls.methods.firstOrNull { it.name == setterName && it.parameterCount == 1 }
    }

    // The parser is on the field name. Fields the model does not have are skipped whole.
    private fun readField(client: AEServiceClient, parser: JsonParser, model: Any, name: String) {
        val setter = findSetter(model.javaClass, name) ?: aliases[name]?.let { findSetter(model.javaClass, it) }
        if (setter == null) {
            parser.nextToken()
            parser.skipChildren()
            return
        }
        val type = setter.genericParameterTypes[0]
        val cls = rawClass(type)
        // These readers start on the field name themselves.
        val value = when {
            LogicAbstract::class.java.isAssignableFrom(cls) -> ActionParser.parseLogic(client, parser)
            ImageInfo::class.java.isAssignableFrom(cls) -> ActionParser.parseImageInfo(client, parser)
            FileInfo::class.java.isAssignableFrom(cls) -> ActionParser.parseFileInfo(client, parser)
            EncryptionInfo::class.java == cls -> ActionParser.parseEncryptionInfo(client, parser)
            FetchData::class.java == cls -> ActionParser.parseFetchData(client, parser)
            Frame::class.java == cls -> ActionParser.parseFrame(client, parser)
            AEScreenManager::class.java == cls -> ActionParser.readScreenManager(client, parser)
            BackStackNavigate::class.java == cls -> ActionParser.readBackStackNavigate(client, parser)
            LEPagination::class.java == cls -> ActionParser.readPagination(client, parser)
            AsyncGroupData::class.java == cls -> ActionParser.readAsyncGroupData(client, parser)
            else -> {
                parser.nextToken()
                if (parser.currentToken.isStructStart && cls.isScalar()) {
                    // An object or array where the model has a plain value: the field is the
                    // model's under its other name (a logic for "required"), else it is skipped.
                    val other = aliases[name]?.let { findSetter(model.javaClass, it) }
                    if (other != null && parser.currentToken == JsonToken.START_OBJECT) {
                        invoke(other, model, readObject(client, parser, rawClass(other.genericParameterTypes[0])))
                    } else {
                        parser.skipChildren()
                    }
                    return
                }
                readValue(client, parser, type)
            }
        }
        if (value != null) {
            invoke(setter, model, value)
        }
    }

    private fun Class<*>.isScalar() = isPrimitive || this == String::class.java || isEnum ||
        Number::class.java.isAssignableFrom(this) || this == java.lang.Boolean::class.java

    private fun rawClass(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as Class<*>
        is WildcardType -> rawClass(type.upperBounds[0])
        else -> Any::class.java
    }

    // The parser is on the value's first token.
    private fun readValue(client: AEServiceClient, parser: JsonParser, type: Type): Any? {
        if (parser.currentToken == JsonToken.VALUE_NULL) {
            return null
        }
        val cls = rawClass(type)
        return when {
            cls == String::class.java || cls == CharSequence::class.java -> parser.valueAsString
            cls == Int::class.javaPrimitiveType || cls == Int::class.javaObjectType -> parser.valueAsInt
            cls == Long::class.javaPrimitiveType || cls == Long::class.javaObjectType -> parser.valueAsLong
            cls == Float::class.javaPrimitiveType || cls == Float::class.javaObjectType -> parser.valueAsDouble.toFloat()
            cls == Double::class.javaPrimitiveType || cls == Double::class.javaObjectType -> parser.valueAsDouble
            cls == java.math.BigDecimal::class.java -> parser.valueAsString?.let { java.math.BigDecimal(it) }
            cls == Number::class.java -> parser.numberValue
            cls == Boolean::class.javaPrimitiveType || cls == Boolean::class.javaObjectType -> parser.valueAsBoolean
            cls.isEnum -> cls.enumConstants.firstOrNull { (it as Enum<*>).name == parser.text }
            Collection::class.java.isAssignableFrom(cls) -> {
                if (parser.currentToken != JsonToken.START_ARRAY) {
                    parser.skipChildren()
                    return null
                }
                val itemType = (type as? ParameterizedType)?.actualTypeArguments?.get(0) ?: Any::class.java
                val list = ArrayList<Any?>()
                while (parser.nextToken().let { it != null && it != JsonToken.END_ARRAY }) {
                    list.add(readValue(client, parser, itemType))
                }
                if (Set::class.java.isAssignableFrom(cls)) LinkedHashSet(list) else list
            }
            AdaptiveElement::class.java.isAssignableFrom(cls) -> ActionParser.readAdaptiveElement(client, parser, true)
            ActionAbstract::class.java.isAssignableFrom(cls) -> ActionParser.readAction(client, parser, true)
            KeyValuePair::class.java.isAssignableFrom(cls) -> ActionParser.readKeyValuePair(client, parser, true)
            ListElement::class.java.isAssignableFrom(cls) -> ActionParser.readListElement(client, parser)
            ImgFilter::class.java.isAssignableFrom(cls) -> ActionParser.readImgFilter(client, parser)
            parser.currentToken == JsonToken.START_OBJECT -> readObject(client, parser, cls)
            cls.isAssignableFrom(String::class.java) -> parser.valueAsString
            // A plain value where the model has a model or a list: nothing of it fits.
            else -> parser.skipChildren().let { null }
        }
    }

    // A nested model from its START_OBJECT: a leading "data#type" may name a subclass of the
    // declared type, otherwise the declared type itself is built.
    private fun readObject(client: AEServiceClient, parser: JsonParser, declared: Class<*>): Any {
        var name = parser.nextFieldName()
        var cls = declared
        if (name == "data#type") {
            modelClass(parser.nextTextValue())?.takeIf { declared.isAssignableFrom(it) }?.let { cls = it }
            name = parser.nextFieldName()
        }
        val model = newModel(client, cls)
        while (name != null) {
            readField(client, parser, model, name)
            name = parser.nextFieldName()
        }
        model.javaClass.methods.firstOrNull { it.name == "validate" && it.parameterCount == 0 }?.let { invoke(it, model) }
        return model
    }

    /** Any core-ui or erste element; null when the type names no element model. */
    fun readElement(client: AEServiceClient, type: String, parser: JsonParser): AdaptiveElement? =
        readModel(client, type, parser, AdaptiveElement::class.java)

    @Suppress("UNCHECKED_CAST")
    private fun <T> read(client: AEServiceClient, type: String?, parser: JsonParser): T =
        (readModel(client, type, parser, Any::class.java)
            ?: throw IllegalArgumentException("No model for type $type")) as T

    // The readers that ActionParser names, one per model; each gives the model of its type.
    fun <T> readInputCheckbox(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readSimpleListSelector(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readInputAmount(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readProductViewPageContainer(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readInputFloating(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readList(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readInputRadios(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readInputSwitch(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readInputListSelector(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readNumberInputSpinner(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readInputText(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readProgressStepper(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readProductSwipeViewPager(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readCardSwipeViewPager(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readInputItemListSelector(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readInput(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readInputDateSelector(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readSegmentedInputText(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readExchangeRateList(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readProductAccordionViewPager(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readContactsAmountSplitter(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readInputModelReference(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readSlider(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readValueHolder(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readFileHolder(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readIconSelector(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readBBANInputText(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readBbanInputText(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readSwipeViewPager(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readGroupCollapsibleDetails(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readGroupCollapsibleSettings(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readGroupCollapsibleAbstract(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readGroupElevatedFooter(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readGroupRounded(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readGroupTabs(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readErsteProductSwipeViewPager(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> parseAEGroupCollapsibleDetails(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> parseAEGroupCollapsibleSettings(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> parseAEGroupElevatedFooter(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> parseAEGroupRounded(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> parseGroupCollapsibleAbstract(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> readActionNavigateTab(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> parseActionNavigateSignedPIN(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> parseActionViewCardPIN(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> parseProxySignedPIN(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> parseProxySignedPINWithReview(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> parseScreenModal(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> parseScreenModalPullUp(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> parseScreenPanel(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> parseScreenParallax(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> parseBottomNavigation(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
    fun <T> parseBarcodeScanner(c: AEServiceClient, t: String?, p: JsonParser): T = read(c, t, p)
}
