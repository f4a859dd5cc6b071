package app.util

import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import hr.telleza.services.ae.core.android.model.Frame
import kotlin.math.roundToInt

/**
 * Small shared helpers of the fraud SDK and of the adaptive views: the log prefix, the id filter
 * patterns, and the padding and image of a view.
 */
object HashUtils {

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

    /**
     * Shows a loaded image: an ImageView gets it as its image, any other view as its background.
     * Without a drawable the resource is used when one is given. The image's name does not change
     * the view.
     */
    @JvmStatic
    fun applyDrawable(view: View?, resourceId: Int?, drawable: Drawable?, name: String?) {
        if (view == null) return
        val image = drawable ?: resourceId?.let { view.context.getDrawable(it) }
        if (view is ImageView) view.setImageDrawable(image) else view.background = image
    }
}
