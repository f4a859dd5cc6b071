package app.util

import android.Manifest
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import app.connection.PermissionManager
import hr.telleza.services.ae.core.android.model.Frame
import java.util.WeakHashMap
import kotlin.math.roundToInt

/**
 * Small shared helpers of the fraud SDK and of the adaptive views: the log prefix, the id filter
 * patterns, the padding of a view and the loaded image it shows.
 */
object HashUtils {

    /**
     * Runs the loader for key when the app may read external storage; otherwise onDenied runs and
     * the result is null.
     */
    fun <K, R> withReadExternalStoragePermissionCheck(
        cache: PermissionManager,
        key: K,
        loader: (K) -> R,
        onDenied: () -> Unit,
    ): R? =
        if (cache.isPermissionGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) loader(key)
        else {
            onDenied()
            null
        }

    // The newest request each view was given; a later answer of an older request is dropped, so a
    // reused view never shows a stale image.
    private val latestRequest = WeakHashMap<View, Int>()

    /** The one JSON serializer of protocol V1, made on first use. */
    @Volatile
    var defaultSerializer: app.serialization.PayloadSerializer? = null

    /** This process's start time in milliseconds since boot, read from /proc at SDK start. */
    @Volatile
    var processStartTime: Long? = null

    /** The accelerometer is read every 20 ms (50 Hz), or as often as the sensor can when it is slower. */
    @JvmStatic
    fun samplingPeriod(sensor: Sensor): Int = maxOf(sensor.minDelay, 20000)

    /** Rounds to two decimal places, e.g. 45.678 gives 45.68; NaN and infinities pass through. */
    @JvmStatic
    fun round(value: Float): Float = kotlin.math.round(value * 100) / 100

    /** The log lines of the SDK start with the name of the thread that writes them. */
    @JvmStatic
    fun threadTag(): String = Thread.currentThread().name

    /**
     * Keeps the ids that match at least one pattern. A pattern matches a whole id, and `*` in it
     * stands for any run of characters, so `*` alone lets every id through.
     */
    @JvmStatic
    fun filterMatching(ids: List<String>, patterns: List<String>): List<String> {
        val regexes = patterns.map { pattern ->
            Regex(pattern.split('*').joinToString(".*") { Regex.escape(it) })
        }
        return ids.filter { id -> regexes.any { it.matches(id) } }
    }

    /** Adds the frame's edges, given in dp, to the view's padding. No frame leaves it as it is. */
    @JvmStatic
    fun applyFrame(frame: Frame?, view: View) {
        if (frame == null) return
        fun px(dp: Int) = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), view.resources.displayMetrics
        ).roundToInt()
        view.setPaddingRelative(
            view.paddingStart + px(frame.left),
            view.paddingTop + px(frame.top),
            view.paddingEnd + px(frame.right),
            view.paddingBottom + px(frame.bottom)
        )
    }

    /** Puts a loaded image on its view: the image of an image view, the background of any other. */
    @JvmStatic
    fun applyDrawable(view: View?, requestId: Int, drawable: Drawable?, description: String?) {
        if (view == null) return
        synchronized(latestRequest) {
            val latest = latestRequest[view]
            if (latest != null && latest > requestId) return
            latestRequest[view] = requestId
        }
        if (view is ImageView) view.setImageDrawable(drawable) else view.background = drawable
        description?.let { view.contentDescription = it }
    }
}
