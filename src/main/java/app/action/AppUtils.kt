package app.action

import android.app.Application
import app.complex.ComplexNumber
import android.content.ComponentCallbacks
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.binding.chart.addTabSelectedListener
import com.google.android.material.tabs.TabLayout
import listeners.TabSelectionListener
import app.util.IdGenerator
import hr.telleza.android.kommons.app.BaseApplication
import app.ui.util.HeightAnimationListener
import androidx.core.view.children
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ActionRequest
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.AmountFormat
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt
import sorting.ComparatorFactory
import app.poi.PoiItem
import android.location.Location
import org.koin.android.error.MissingAndroidContextException
import org.koin.android.ext.android.getKoinScope
import org.koin.core.scope.Scope
import app.remoting.RequestHeaders
import hr.telleza.android.kommons.remoting.protocol.IClient
import id.HeaderAccessor
import hr.telleza.android.virtualbranch.ws.virtualbranch.response.PublicKeyResponse
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import app.binding.chart.addTabSelectedListener

/**
 * Shared helpers: the parcel format of the data objects, view visibility, unit conversion and the
 * token error texts. A parcelable travels as its class name followed by its fields, the format of
 * [Parcel.writeParcelable], so a reader finds the subclass through its CREATOR; null travels as a
 * null name.
 */
@Suppress("UNCHECKED_CAST")
object AppUtils {

    /** Switches the debug log lines of the app on; off in a release run. */
    @JvmField
    var enabled: Boolean = false

    /** The fraud SDK's coordinator, created by the first BelteTra call. */
    @JvmField
    var appHolder: remote.ThreatCoordinator? = null

    /**
     * The value stored in the app's settings under [key]. When none is stored, [provider] makes one
     * and it is stored; without a provider the result is null.
     */
    @JvmStatic
    fun getOrCreateStoredValue(context: Context, key: String, provider: IdGenerator?): String? {
        val settings = (context as BaseApplication).getSettings()
        settings.getString(key, null)?.let { return it }
        val value = provider?.generateId() ?: return null
        settings.edit().putString(key, value).commit()
        return value
    }

    @JvmStatic
    fun writeDataObject(dest: Parcel, value: Parcelable?) {
        dest.writeParcelable(value, 0)
    }

    @JvmStatic
    fun <T> readParcelableByClassName(parcel: Parcel): T =
        parcel.readParcelable<Parcelable>(AppUtils::class.java.classLoader) as T

    @JvmStatic
    fun writeNullableDataObject(dest: Parcel, value: Parcelable?) = writeDataObject(dest, value)

    @JvmStatic
    fun <T> readNullableParcelable(parcel: Parcel): T = readParcelableByClassName(parcel)

    @JvmStatic
    fun writeParcelable(dest: Parcel, value: Parcelable?) = writeDataObject(dest, value)

    @JvmStatic
    fun writeNullableParcelable(dest: Parcel, value: Parcelable?) = writeDataObject(dest, value)

    @JvmStatic
    fun <T> readParcelable(parcel: Parcel): T = readParcelableByClassName(parcel)

    @JvmStatic
    fun <T> safeReadParcelable(parcel: Parcel): T = readParcelableByClassName(parcel)

    @JvmStatic
    fun <T> readDataObject(parcel: Parcel): T = readParcelableByClassName(parcel)

    @JvmStatic
    fun <T> readNullableDataObject(parcel: Parcel): T = readParcelableByClassName(parcel)

    @JvmStatic
    fun writeNullableString(value: String?, dest: Parcel) {
        dest.writeString(value)
    }

    @JvmStatic
    fun readNullableString(parcel: Parcel): String? = parcel.readString()

    @JvmStatic
    fun readNonNullString(parcel: Parcel): String = parcel.readString()!!

    @JvmStatic
    fun readString(parcel: Parcel): String = parcel.readString()!!

    // Booleans travel as an int, 1 for true, as on platforms before Parcel.writeBoolean.
    @JvmStatic
    fun writeBooleanCompat(dest: Parcel, value: Boolean) {
        dest.writeInt(if (value) 1 else 0)
    }

    @JvmStatic
    fun readBooleanCompat(parcel: Parcel): Boolean = parcel.readInt() != 0

    @JvmStatic
    fun writeBoolean(dest: Parcel, value: Boolean) = writeBooleanCompat(dest, value)

    @JvmStatic
    fun readBoolean(parcel: Parcel): Boolean = readBooleanCompat(parcel)

    @JvmStatic
    fun writeNullableInt(dest: Parcel, value: Int?) {
        dest.writeValue(value)
    }

    @JvmStatic
    fun readNullableInt(parcel: Parcel): Int? = parcel.readValue(AppUtils::class.java.classLoader) as Int?

    @JvmStatic
    fun writeBigDecimal(dest: Parcel, value: BigDecimal?) {
        dest.writeString(value?.toPlainString())
    }

    @JvmStatic
    fun readBigDecimal(parcel: Parcel): BigDecimal = BigDecimal(parcel.readString())

    val debugEnabled: Boolean
        get() = enabled

    val loggingEnabled: Boolean
        get() = enabled

    val isDebugEnabled: Boolean
        get() = enabled

    val debugLogging: Boolean
        get() = enabled

    /** Shows the view when [visible] is true and keeps its place empty otherwise. */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean?) {
        view.visibility = if (visible == true) View.VISIBLE else View.INVISIBLE
    }

    @JvmStatic
    fun orDefault(value: String?, default: String): String = value ?: default

    /** True when the package manager knows at least one of [packages]. */
    @JvmStatic
    fun isAnyPackageInstalled(packageManager: PackageManager, packages: List<String>): Boolean = packages.any {
        try {
            packageManager.getPackageInfo(it, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /** The direct children of [group], in order. */
    @JvmStatic
    fun wrapGroup(group: ViewGroup): Sequence<View> = group.children

    /** A number format with the separators, grouping and fixed decimal places of [format]. */
    @JvmStatic
    fun createDecimalFormat(format: AmountFormat): DecimalFormat {
        val symbols = DecimalFormatSymbols(Locale.ROOT).apply {
            groupingSeparator = format.grpSym.first()
            decimalSeparator = format.decSym.first()
        }
        return DecimalFormat().apply {
            decimalFormatSymbols = symbols
            groupingSize = format.groupSize
            isGroupingUsed = format.groupSize > 0
            minimumFractionDigits = format.decimalPlaces
            maximumFractionDigits = format.decimalPlaces
        }
    }

    /**
     * Radix-2 FFT of [input], whose size is a power of two. The twiddle factor of step k is
     * e^(direction * pi * k / n), so a direction of 2i turns by 2 * pi * k / n.
     */
    fun fft(input: Array<ComplexNumber>, direction: ComplexNumber): Array<ComplexNumber> {
        val n = input.size
        if (n == 1) return input
        val evens = fft(Array(n / 2) { input[2 * it] }, direction)
        val odds = fft(Array(n / 2) { input[2 * it + 1] }, direction)
        val result = arrayOfNulls<ComplexNumber>(n)
        for (k in 0 until n / 2) {
            val angle = (Math.PI * k / n).toFloat()
            val twiddle = ComplexNumber(direction.real * angle, direction.imaginary * angle).lazyValue.value
            val odd = odds[k]
            val re = twiddle.real * odd.real - twiddle.imaginary * odd.imaginary
            val im = twiddle.real * odd.imaginary + twiddle.imaginary * odd.real
            result[k] = ComplexNumber(evens[k].real + re, evens[k].imaginary + im)
            result[k + n / 2] = ComplexNumber(evens[k].real - re, evens[k].imaginary - im)
        }
        return result.requireNoNulls()
    }

    /**
     * Checks if device is secured. By default that means if lock screen is set with PIN/pattern/password.
     * Test is done using [KeyguardManager] when the app requires a device PIN.
     *
     * @param context application or activity context
     * @return True if secured or does not require secured screen, or False otherwise.
     */
    @JvmStatic
    fun isDeviceSecured(context: Context): Boolean {
        val keyguardManager =
            context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

        // When the require_device_pin_set flag is false, the lock screen is never checked and the
        // result is always true.
        return if (!context.resources.getBoolean(R.bool.require_device_pin_set))
            true
        else
            keyguardManager.isDeviceSecure
    }

    /**
     * POI status is hidden for ATMs when ATM working hours are disabled; otherwise it follows the POI status flag.
     */
    @JvmStatic
    fun isPoiStatusVisible(context: Context, isAtm: Boolean): Boolean {
        val showAtmWorkingHours = context.resources.getBoolean(R.bool.lbs_show_atm_working_hours)
        val showPoiStatus = context.resources.getBoolean(R.bool.lbs_show_poi_status)
        // For an ATM with working hours disabled this is false whatever lbs_show_poi_status says. In
        // every other case it equals that flag.
        return if (isAtm && !showAtmWorkingHours) false else showPoiStatus
    }

    @JvmStatic
    fun getDrawableByName(context: Context, drawableName: String): Drawable? {
        val resId = context.resources.getIdentifier(drawableName, "drawable", context.packageName)
        return androidx.core.content.ContextCompat.getDrawable(context, resId)
    }

    /** Adds [pairs] to the parameters a request action sends; other actions carry no parameters. */
    @JvmStatic
    fun addKeyValuePairs(action: ActionAbstract?, vararg pairs: KeyValuePair) {
        if (action is ActionRequest) {
            action.parameters = action.parameters.orEmpty() + pairs
        }
    }

    @JvmStatic
    fun animateExpandCollapse(view: LinearLayout, collapse: Boolean) = with(view) {
        if (collapse) {
            // The collapse starts from the last measured height and shrinks to 0 over 200 ms.
            val heightAnimator = android.animation.ValueAnimator.ofInt(measuredHeight, 0)
            heightAnimator.addUpdateListener(HeightAnimationListener(this, 0))
            heightAnimator.duration = 200L
            heightAnimator.start()
        } else {
            // Initial measurement
            measure(
                View.MeasureSpec.makeMeasureSpec((parent as View).width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            // measuredHeight comes from the measure pass above: exact parent width with unbounded
            // height, so it is the full content height. The parent must be a View or the cast throws.
            val heightAnimator = android.animation.ValueAnimator.ofInt(0, measuredHeight)
            heightAnimator.addUpdateListener(HeightAnimationListener(this, 1))
            // The height is set to 0 before the view becomes visible, so it does not appear at full
            // size before the first animation frame.
            this.layoutParams.height = 0
            visibility = View.VISIBLE

            heightAnimator.duration = 200L
            heightAnimator.start()
        }
    }

    /**
     * Formats a distance in meters as "m" below 1000 m, as "km" up to 500 km, and as "> 500km" beyond.
     */
    @JvmStatic
    fun formatList(meters: Double): String {
        // Exactly 0 m yields an empty string.
        return if (meters == 0.0) {
            ""
        } else if (meters < 1000.0) {
            "${meters.roundToInt()}m"
        } else {
            val kilometers = meters / 1000.0
            // 500.4 km shows "500km". At 500.49 km or more it shows "> 500km", so nothing above 500 is
            // ever printed as a number.
            if (kilometers < 500.49) "${kilometers.roundToInt()}km" else "> 500km"
        }
    }

    @JvmStatic
    fun resolveApplication(scope: Scope): Application {
        try {
            // Any failure during lookup is reported as a missing Android context.
            return scope.get(Application::class)
        } catch (e: Exception) {
            throw MissingAndroidContextException("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.")
        }
    }

    @JvmStatic
    fun pxFromDp(dp: Int, context: Context): Int = dpToPx(dp, context)

    /** The Koin scope of an activity or fragment, the root scope for any other component. */
    @JvmStatic
    fun getKoinScope(component: ComponentCallbacks): Scope = component.getKoinScope()

    @JvmStatic
    fun koinScope(component: ComponentCallbacks): Scope = component.getKoinScope()


    /** Stores a protocol header in the header map of a request or of a client. */
    @JvmStatic
    fun putKeyValue(target: RequestHeaders, key: String, value: String) {
        when (target) {
            is HeaderAccessor -> target.headers[key] = value
            is IClient -> target.getHeaders()[key] = value
            else -> target.setHeader(key, value)
        }
    }

    /**
     * Index 0 is Monday and index 6 is Sunday.
     */
    @JvmField
    val WEEKDAY_NAMES = arrayOf("mon", "tue", "wed", "thu", "fri", "sat", "sun")

    /** The bindings' tab-selected adapter: a null listener adds none. */
    @JvmStatic
    fun addTabSelectedListener(tabs: TabLayout, listener: TabSelectionListener?) {
        if (listener != null) tabs.addTabSelectedListener(listener)
    }

    @JvmStatic
    fun setVisibleOrGone(view: View, visible: Boolean?) {
        // Only an explicit false hides the view. Null counts as visible.
        var visibility = View.VISIBLE
        if (visible != null) {
            if (!visible) {
                visibility = View.GONE
            }
        }
        view.visibility = visibility
    }

    /**
     * Whitespace-only text counts as blank, so "  " returns default.
     */
    @JvmStatic
    fun nonBlankOrDefault(text: CharSequence?, default: String): String =
        if (text.isNullOrBlank()) default else text.toString()

    /**
     * The result is truncated, not rounded: 3 dp at density 1.5 is 4.5 px and gives 4.
     */
    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()

    /**
     * The RSA public key a virtual-branch server hands out, X.509-encoded in Base64.
     */
    @JvmStatic
    fun parsePublicKey(response: PublicKeyResponse): PublicKey =
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(response.publicKeyEncoded, Base64.DEFAULT)))

    /**
     * The SDK's message for a token error code, as TokenErrorException maps it: the sign of a code
     * matters (6 and -6 differ), several codes share one text, and unlisted codes give "Not defined".
     */
    @JvmStatic
    fun getErrorMessage(code: Int): String = hr.telleza.android.rasp.portal.token.TokenErrorException(code).message!!

    /**
     * Stores each item's distance from [location] and sorts the items; without a location the list is returned as is.
     */
    @JvmStatic
    fun sortByDistance(list: List<PoiItem>?, location: Location?): List<PoiItem>? {
        var result = list
        if (location != null) {
            // Each item's distance field is overwritten in place, so items in the caller's list change
            // too. Ordering goes into a new list, and a null list stays null.
            result = list?.map { poi ->
                val lat1 = Math.toRadians(location.latitude)
                val lon1 = Math.toRadians(location.longitude)
                val lat2 = Math.toRadians(poi.latitude)
                val deltaLon = lon1 - Math.toRadians(poi.longitude)
                val sinLat = Math.sin((lat1 - lat2) * 0.5)
                val sinLon = Math.sin(deltaLon * 0.5)
                val cosTerm = Math.cos(lat1) * (sinLon * sinLon)
                // Haversine distance in meters, mean Earth radius 6 371 009 m
                poi.distance = Math.asin(Math.sqrt(Math.cos(lat2) * cosTerm + sinLat * sinLat)) * 2 * 6.371009E06
                poi
            }?.sortedWith(ComparatorFactory(4))
        }
        return result
    }

    /** The PIN's characters as the token SDK's secret value; the PIN itself is left as it is. */
    @JvmStatic
    fun fromCharBuffer(pin: pin.Pin): app.secret.SecretValue =
        app.secret.SecretValue.fromValue(app.secret.SecretString.fromChars(pin.digits.copyOf()))

    /** Characters from [from] up to [to] (or the end) of the PIN, as a new PIN. */
    @JvmStatic
    fun copyRange(code: pin.Pin, from: Int, to: Int): pin.Pin =
        pin.Pin(code.digits.copyOfRange(minOf(from, code.digits.size), minOf(to, code.digits.size)))

    @JvmStatic
    fun fromTokenString(value: String): app.secret.SecretValue = app.secret.SecretValue.fromString(value)

    /** A token SDK error as the remoting error the screens show, keeping its code. */
    @JvmStatic
    fun toSmapException(error: hr.telleza.android.tokenbasesdk.exceptions.TokenException): IClient.SMAPClientException =
        IClient.SMAPClientException(error.errorCode, error.message, error)

    /**
     * Hands the pager's page events to the given functions; a null function leaves its event
     * unhandled.
     */
    @JvmStatic
    fun bindPagerListeners(
        pager: androidx.viewpager2.widget.ViewPager2,
        onPageScrolled: ((Int, Float) -> Unit)?,
        onPageSelected: ((Int) -> Unit)?,
        onPageScrollStateChanged: ((Int) -> Unit)?
    ) {
        pager.registerOnPageChangeCallback(object : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                onPageScrolled?.invoke(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {
                onPageSelected?.invoke(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                onPageScrollStateChanged?.invoke(state)
            }
        })
    }
}
