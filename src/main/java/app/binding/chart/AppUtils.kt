/*
 * Top-level helpers for keystore lookups and RSA key creation on KeyStoreProvider, view binding
 * (images, styled text, tabs, pages, backgrounds), theme motion-easing parsing, EditorInfo and
 * ClipData extras, okio adapters, error-response mapping and small numeric routines. Most
 * functions are stateless and stand alone, but some chain together: resolveMotionEasing relies on
 * isWrappedIn and parseControlPoint, loadImageWithDefaults and setStyledText delegate to
 * loadImageInto and bindStyledText, and resolveAppProtectorError falls back to the shared
 * ZERO_ERROR_DETAIL. AppUtils is an abstract base whose subclasses supply request handling, result
 * delivery and offset handling, with no-op lifecycle hooks by default.
 */
package app.binding.chart

import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.buffer as okioBuffer
import okio.sink
import okio.source
import android.animation.TimeInterpolator
import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.content.ClipData
import android.content.Context
import android.graphics.drawable.Drawable
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.text.SpannableStringBuilder
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.binding.card.ErrorDetail
import ca.StyledStringParser
import com.google.android.material.tabs.TabLayout
import dem2.droid.rs.erste.R
import okhttp3.Request
import okhttp3.Response
import app.evneren.EvneRenActivity
import provider.AdaptiveElementsProvider
import hr.telleza.android.ae.core.extensions.StyledStringEx
import hr.telleza.android.core.ui.utils.DialogUtils
import hr.telleza.android.evneren.FatIntent
import hr.telleza.android.kommons.storage.keystore.KeyStoreHelper
import hr.telleza.android.rasp.portal.model.error.AppProtectorError
import hr.telleza.services.ae.core.android.model.AEScreenManager
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.net.Socket
import java.security.KeyPair
import java.security.Key
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.RSAKeyGenParameterSpec
import java.util.regex.Pattern
import javax.crypto.SecretKey
import app.ui.util.HeightAnimationListener
import app.hooks.MotionTarget
import app.security.keystore.KeyStoreProvider
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.error.DefinitionOverrideException
import org.koin.core.scope.Scope
import org.koin.core.definition.BeanDefinition
import org.koin.core.context.GlobalContext
import listeners.TabSelectionListener
import app.binding2.PageChangeCallback
import device.info.appendAndClose
import androidx.core.graphics.PathParser
import androidx.core.view.animation.PathInterpolatorCompat
import hr.telleza.android.core.ui.adaptive.screens.AECoreUIScreenManagerActivity
import app.image.ImageFactoryHolder
import protector.core.KeyValuePair
import app.poi.PoiItem
import app.support.SupportTask
import app.support.TaskCallback
import kotlin.math.roundToInt

/**
 * Mutable process-wide flag, exposed to Java as a plain static field with no getter or setter.
 */
@JvmField
var sharedFlag: Boolean = false

/**
 * Lowercase hex digits indexed by nibble value, so index 10 gives 'a' and index 15 gives 'f'.
 */
@JvmField
val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

/**
 * One shared detail with code 0, returned by resolveAppProtectorError whenever a response cannot
 * be parsed.
 */
@JvmField
val ZERO_ERROR_DETAIL = ErrorDetail(0)

/**
 * Shared empty array, so callers need not allocate a new one each time.
 */
@JvmField
val EMPTY_STRING_ARRAY = emptyArray<String>()

fun KeyStoreProvider.loadPrivateKey(
    keyAlias: String,
    storeType: String,
    protection: KeyStore.LoadStoreParameter?,
    protectionAlgorithm: KeyStore.ProtectionParameter?
): PrivateKey? {
    // The entry is read through the KeyStoreHelper singleton. A null entry or an entry of another
    // kind yields null through the safe cast instead of throwing ClassCastException.
    val entry = KeyStoreHelper.loadEntry(KeyStoreHelper.INSTANCE, keyAlias, storeType, protection, protectionAlgorithm)
    return (entry as? KeyStore.PrivateKeyEntry)?.privateKey
}

fun KeyStoreProvider.loadPublicKey(
    keyAlias: String,
    storeType: String,
    protection: KeyStore.LoadStoreParameter?,
    protectionAlgorithm: KeyStore.ProtectionParameter?
): PublicKey? {
    // The public key comes from the certificate stored with the private-key entry, so a missing
    // certificate also yields null.
    val entry = KeyStoreHelper.loadEntry(KeyStoreHelper.INSTANCE, keyAlias, storeType, protection, protectionAlgorithm)
    return (entry as? KeyStore.PrivateKeyEntry)?.certificate?.publicKey
}

/**
 * The cast throws ClassCastException if newIntent returns an Intent that is not a FatIntent.
 */
fun createScreenManagerIntent(context: Context, screenManager: AEScreenManager): FatIntent =
    AECoreUIScreenManagerActivity.newIntent(context, screenManager, null) as FatIntent

fun KeyStoreProvider.loadSecretKey(
    keyAlias: String,
    storeType: String,
    protection: KeyStore.LoadStoreParameter?,
    protectionAlgorithm: KeyStore.ProtectionParameter?
): SecretKey? {
    // Same lookup as loadPrivateKey, but only a SecretKeyEntry produces a result.
    val entry = KeyStoreHelper.loadEntry(KeyStoreHelper.INSTANCE, keyAlias, storeType, protection, protectionAlgorithm)
    return (entry as? KeyStore.SecretKeyEntry)?.secretKey
}

/**
 * Both conditions must hold. An error with no cause, or with a null message, returns false.
 */
fun AssertionError.isAndroidGetsocknameError(): Boolean {
    // Android wraps socket errors from getsockname() in an AssertionError
    return cause != null && (message?.contains("getsockname failed") ?: false)
}

/**
 * Checks only the prefix with "(" and the final ")", so "path(M0,0)" matches and "path M0" does
 * not. Inner parentheses are not checked for balance.
 */
fun String.isWrappedIn(prefix: String) = startsWith("$prefix(") && endsWith(")")

/**
 * The store type is fixed to "AndroidKeyStore". The result is whatever isKeyInsideSecureHardware
 * reports for the key built by function.
 */
fun KeyStoreProvider.executeInAndroidKeyStore(function: () -> Key): Boolean = isKeyInsideSecureHardware(
    "AndroidKeyStore",
    function
)

/**
 * Loads [data] into this view. Unless [keepVisibility] is true, an [ImageView] without image and
 * placeholder is hidden and any other view is shown.
 */
fun View.loadImageInto(
    data: ImageInfo?,
    placeHolder: Drawable?,
    placeHolderId: Int?,
    keepVisibility: Boolean?
) {
    // Null and false are handled the same way. Only true leaves the current visibility untouched.
    if (keepVisibility == null || keepVisibility == false) {
        // Only an ImageView with neither data nor a placeholder drawable is hidden. Other views
        // are made visible even when there is nothing to load.
        if (data == null && placeHolder == null && this is ImageView) {
            this.visibility = View.GONE
        } else {
            visibility = View.VISIBLE
        }
    }
    // The placeholder drawable and resource id must both be set on the request before into()
    // starts the load.
    val request = ImageFactoryHolder.getFactory().createFactory(context, data)
    request.placeholder = placeHolder
    request.placeholderResId = placeHolderId
    request.into(this, null)
}

/**
 * Bits of [defaultsMask]: 4 drops [placeHolderId], 8 passes false for the visibility flag.
 */
fun View.loadImageWithDefaults(
    data: ImageInfo?,
    placeHolderId: Int?,
    defaultsMask: Int
) {
    // Example: mask 12 sets both bits, so the id is dropped and false is passed. Mask 0 passes the
    // id through with null. In loadImageInto, false and null both lead to the visibility being
    // adjusted.
    loadImageInto(
        data = data,
        placeHolder = null,
        placeHolderId = if ((defaultsMask and 4) != 0) null else placeHolderId,
        keepVisibility = if ((defaultsMask and 8) != 0) false else null
    )
}

fun TabLayout.addTabSelectedListener(
    tabSelected: TabSelectionListener,
) {
    // Only selection is forwarded. Unselect and reselect are ignored, and the listener is not
    // kept, so it cannot be removed later.
    val listener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = tabSelected.onTabSelected(tab)
        override fun onTabUnselected(tab: TabLayout.Tab) {}
        override fun onTabReselected(tab: TabLayout.Tab) {}
    }
    addOnTabSelectedListener(listener)
}

fun throwDefinitionOverrideError(factory: BeanDefinition<*>, mapping: String) {
    // Always throws. Callers never get control back.
    throw DefinitionOverrideException("Already existing definition for " + factory + " at " + mapping)
}

fun resolveMotionEasing(context: Context, fallback: TimeInterpolator): TimeInterpolator {
    val value = TypedValue()
    // An unresolved attribute returns fallback. A resolved one must be a string in
    // cubic-bezier(...) or path(...) form, otherwise IllegalArgumentException is thrown.
    if (context.theme.resolveAttribute(R.attr.motionEasingStandard, value, true)) {
        if (value.type != TypedValue.TYPE_STRING) {
            throw IllegalArgumentException("Motion easing theme attribute must be a string")
        }
        val rawString: CharSequence? = value.string
        val easingString = rawString.toString()
        if (easingString.isWrappedIn("cubic-bezier")) {
            // Example: "cubic-bezier(0.4,0.0,0.2,1)" gives the inner text "0.4,0.0,0.2,1", split
            // into x1=0.4, y1=0, x2=0.2, y2=1.
            val points = Pattern.compile(",")
                .split(easingString.substring("cubic-bezier(".length, easingString.length - 1))
            if (points.size != 4)
                throw IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ${points.size}")
            return PathInterpolatorCompat.create(
                parseControlPoint(0, points),
                parseControlPoint(1, points),
                parseControlPoint(2, points),
                parseControlPoint(3, points)
            )
        }
        if (easingString.isWrappedIn("path")) {
            // Strips "path(" and the trailing ")" and hands the remaining SVG path data to
            // PathParser, which rejects malformed data.
            val path = easingString.substring("path(".length, easingString.length - 1)
            return PathInterpolatorCompat.create(PathParser.createPathFromPathData(path))
        } else {
            throw IllegalArgumentException("Invalid motion easing type: $easingString")
        }
    }
    return fallback
}

fun parseControlPoint(
    index: Int,
    points: Array<String>
): Float {
    // Non-numeric text throws NumberFormatException. Surrounding whitespace such as " 0.2" is
    // accepted by the float parser.
    val value = points[index].toFloat()

    // The inclusive 0..1 range applies to all four values, y included, so overshooting curves are
    // rejected.
    if (value < 0f || value > 1f) {
        throw IllegalArgumentException(
            "Motion easing control point value must be between 0 and 1; instead got: $value"
        )
    }

    return value
}

fun ViewGroup.applyBackgroundColor(hexColor: String?) {
    // The provider is fetched from the global Koin context even when hexColor is null. This throws
    // if Koin is not started or has no such definition.
    val adaptiveElementsProvider = GlobalContext.get().get<AdaptiveElementsProvider>()

    // A null color leaves the current background unchanged.
    if (hexColor != null) {
        setBackgroundColor(
            adaptiveElementsProvider.primaryStore.resolveColor(hexColor)
        )
    }
}

fun ViewPager2.addPageCallback(
    onPageScrolled: (position: Int, positionOffset: Float) -> Unit,
    onPageSelected: (position: Int) -> Unit,
    onPageScrollStateChanged: (state: Int) -> Unit,
) {
    // PageChangeCallback takes its lambdas in a different order from this function's parameters:
    // scroll state, scrolled, then selected.
    registerOnPageChangeCallback(
        PageChangeCallback(
            onPageScrollStateChanged,
            onPageScrolled,
            onPageSelected
        )
    )
}

/**
 * Stores surrounding text and selection in [EditorInfo.extras] under the EditorInfoCompat keys.
 */
fun setSurroundingText(info: EditorInfo, text: CharSequence?, selectionHead: Int, selectionEnd: Int) {
    // A new EditorInfo may have null extras, so a Bundle is created before any key is written.
    if (info.extras == null) {
        info.extras = Bundle()
    }
    // The text is copied into a SpannableStringBuilder, so later edits to the caller's text do not
    // reach the stored value. Null text is stored as null.
    val builder = if (text != null) SpannableStringBuilder(text) else null
    info.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", builder)
    info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead)
    info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd)
}

fun bindStyledText(view: TextView, string: StyledString?) {
    // A StyledStringEx is parsed only once and its result cached. Later changes to the string are
    // not re-parsed while text is non-null.
    if (string is StyledStringEx) {
        // Parsed value is cached on the styled string
        if (string.text == null) {
            string.text = StyledStringParser().parse(string)
        }
        view.text = string.text
    } else {
        // Other styled strings are parsed on every call, and null clears the view's text.
        view.text = if (string != null) StyledStringParser().parse(string) else null
    }
}

fun TextView.setStyledText(string: StyledString?) {
    bindStyledText(this, string)
}

fun Activity.showPasscodeErrorDialog(onDismiss: (() -> Unit)?) {
    // Title, message and button text are fixed resources. onDismiss is passed through as the
    // primary button action.
    DialogUtils.showAlertDialogByResId(
        activity = this,
        titleResId = R.string.common__device_passcode_error_title,
        messageResId = R.string.common__device_passcode_error_message,
        primaryButtonTextResId = R.string.common__btn_ok,
        primaryButtonAction = onDismiss
    )
}

/**
 * Thin okio adapters, declared to throw IOException for Java callers.
 */
@Throws(IOException::class)
fun socketSink(socket: Socket): Sink = socket.sink()

fun streamSource(`in`: InputStream): Source = `in`.source()

@Throws(IOException::class)
fun socketSource(socket: Socket): Source = socket.source()

/**
 * Indices 0 to 14 advance by one, 15 wraps to 0 and 16 jumps to 17. Any other value, including 17
 * and negatives, resets to 0. Example: 14 gives 15, then 15 gives 0.
 */
fun nextIndex(index: Int): Int = when (index) {
    in 0..14 -> index + 1
    16 -> 17
    else -> 0
}

/**
 * Maps the details code from an error response to a known [AppProtectorError],
 * or returns [fallback] if none matches.
 */
fun resolveAppProtectorError(response: String?, fallback: AppProtectorError): AppProtectorError {
    // Every listed field must be present with the right type. One missing or mistyped field throws
    // JSONException, and the whole response falls back to ZERO_ERROR_DETAIL.
    val details = try {
        // A null response becomes an empty string, which throws JSONException and so falls back to
        // ZERO_ERROR_DETAIL.
        val json = JSONObject(response ?: "")
        json.getString("timestamp")
        json.getString("correlationId")
        json.getInt("code")
        json.getString("message")
        val detailsCode = json.getInt("detailsCode")
        json.getString("detailsMessage")
        ErrorDetail(detailsCode)
    } catch (e: JSONException) {
        ZERO_ERROR_DETAIL
    }
    // The lookup uses the first enum constant whose code equals the detail code, including code 0
    // from the fallback detail.
    val matched = AppProtectorError.values().firstOrNull { it.code == details.code }
        ?: AppProtectorError.UNKNOWN_ERROR
    // An UNKNOWN_ERROR result, whether matched by code or defaulted, is replaced by fallback.
    return if (matched != AppProtectorError.UNKNOWN_ERROR) matched else fallback
}

fun appendToBuilder(builder: StringBuilder, value: String, separator: Char): String =
    appendAndClose(builder, value, separator)

/**
 * Returns [sig] with its mean subtracted from every sample.
 */
fun removeMean(sig: FloatArray): FloatArray {
    // Empty input returns an empty array. The mean is NaN there, but no sample uses it. Example:
    // [1, 2, 3] has mean 2, giving [-1, 0, 1].
    val centered = FloatArray(sig.size) { 0f }
    var sum = 0f
    for (sample in sig) {
        sum += sample
    }
    val mean = sum / sig.size
    for (i in sig.indices) {
        centered[i] = sig[i] - mean
    }
    return centered
}

/**
 * Returns the length of each (x, y, z) vector.
 */
fun vectorMagnitudes(x: FloatArray, y: FloatArray, z: FloatArray): FloatArray {
    // The output length follows x. y and z must be at least as long as x or indexing throws, and
    // extra elements are ignored.
    val magnitudes = FloatArray(x.size) { 0f }
    for (i in x.indices) {
        val xi = x[i]
        val yi = y[i]
        val zi = z[i]
        // Squares are summed in float and widened to double only for sqrt. Example: (3, 4, 0)
        // gives 5.
        magnitudes[i] = Math.sqrt((zi * zi + (yi * yi + xi * xi)).toDouble()).toFloat()
    }
    return magnitudes
}

/**
 * Accepts 0-9, a-f and A-F. Examples: '7' gives 7, 'b' gives 98-97+10 = 11, 'F' gives 70-65+10 =
 * 15.
 */
fun hexDigitValue(c: Char): Int {
    if (c < '0' || c > '9') {
        var base = 'a'.code
        if (c < 'a' || c > 'f') {
            base = 'A'.code
            if (c < 'A' || c > 'F') {
                throw IllegalArgumentException("Unexpected hex digit: $c")
            }
        }
        return c.code - base + 10
    }
    return c.code - '0'.code
}

fun ClipData.markSensitive(sensitive: Boolean) {
    // Takes effect only on API 24 and above when sensitive is true. False leaves the description
    // as it is.
    if (sensitive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        val clipDescription = description
        val extras = PersistableBundle()
        extras.putBoolean("android.content.extra.IS_SENSITIVE", true)
        // Replaces any extras already on the description rather than merging with them.
        clipDescription.extras = extras
    }
}

/**
 * The aliased okio import lets these wrappers use the name buffer without calling themselves.
 */
fun Sink.buffer(): BufferedSink = okioBuffer()

fun Source.buffer(): BufferedSource = okioBuffer()

fun KeyStoreProvider.createRsaKeyPair(
    context: Context,
    keyAlias: String?,
    keySize: Int,
    padding: String?,
    useStrongBox: Boolean,
    biometricsEnabled: Boolean,
): KeyPair {
    // F4 is the standard public exponent 65537.
    val publicExponent: BigInteger = RSAKeyGenParameterSpec.F4
    // A null alias or padding becomes an empty string before reaching createKeyPair.
    return createKeyPair(
        context,
        keyAlias ?: "",
        "RSA",
        "AndroidKeyStore",
        10,
        publicExponent,
        keySize,
        padding ?: "",
        useStrongBox,
        biometricsEnabled
    )
}

fun EvneRenActivity.createIntentWithExtras(packageContext: Context): FatIntent {
    // Targets this activity's runtime class, so a subclass builds an intent for itself. Its
    // current extras, if any, are copied across.
    val fatIntent = FatIntent(packageContext, this::class.java)

    if (intent?.extras != null) {
        val bundle = intent.extras!!
        fatIntent.putExtras(bundle)
    }
    return fatIntent
}

/**
 * Base for components that answer requests and key-value pairs, deliver results to callbacks and
 * apply offsets. The two default task factories differ only in the second argument, 0 or 1, passed
 * to SupportTask.
 */
abstract class AppUtils {

    constructor()

    constructor(variant: Int)

    /**
     * Lifecycle hooks are no-ops unless a subclass overrides them.
     */
    open fun onInit() {}

    open fun createPrimaryTask(): SupportTask = SupportTask(this, 0)

    open fun onRelease() {}

    open fun onClear() {}

    open fun createSecondaryTask(): SupportTask = SupportTask(this, 1)

    abstract fun handleRequest(request: Request): Response

    abstract fun handlePair(pair: KeyValuePair): Response

    abstract fun deliver(callback: TaskCallback, value: Any?)

    abstract fun applyOffset(x: Float, y: Float, target: MotionTarget)
}
