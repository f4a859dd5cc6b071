package app.binding.text

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.widget.TextViewCompat
import ca.StyledStringParser
import hr.telleza.android.ae.core.extensions.StyledStringEx
import dem2.droid.rs.erste.R
import provider.AdaptiveElementsProvider
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.ui.android.model.ButtonStyleAbstract
import hr.telleza.services.ae.core.ui.android.model.ConfigurableButtonStyle
import ui.widget.ButtonStyler

/**
 * The binding adapters the binding classes call for text: styled server strings, text styles and
 * tints.
 */
object TextBindingAdapter {

    /**
     * Shows a styled string as spanned text; null clears the view. A [StyledStringEx] keeps its
     * parsed text, so it is parsed once.
     */
    /** The bytes as a hexadecimal string, for log lines. */
    @JvmStatic
    fun bytesToString(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

    @JvmStatic
    fun setStyledText(view: TextView, string: StyledString?) {
        view.text = when (string) {
            null -> null
            is StyledStringEx -> string.text ?: StyledStringParser(view.context).parse(string).also { string.text = it }
            else -> StyledStringParser(view.context).parse(string)
        }
    }

    @JvmStatic
    fun setText(view: TextView, string: StyledString?) = setStyledText(view, string)

    /** The spanned text of a styled string, fonts and colour names left out. */
    @JvmStatic
    fun toSpanned(string: StyledString?): CharSequence? = string?.let { StyledStringParser().parse(it) }

    /** The plain text of a styled string, without its markup. */
    @JvmStatic
    fun toText(string: StyledString): CharSequence = StyledStringParser().parse(string).toString()

    /** Applies an android:textStyle value (0 normal, 1 bold, 2 italic, 3 both). */
    // A configurable style sets the button's state colours and width; other styles leave it as it is.
    @JvmStatic
    fun setButtonStyle(view: AppCompatButton, style: ButtonStyleAbstract?) {
        if (style is ConfigurableButtonStyle) {
            ButtonStyler.applyStateColors(view, style)
            ButtonStyler.applyLayout(view, style)
        }
    }

    @JvmStatic
    fun setTextStyle(view: TextView, style: Int) {
        view.setTypeface(Typeface.create(view.typeface, style), style)
    }

    @JvmStatic
    fun getDrawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)

    /** Tints the text view's compound drawables (the status dot beside a label). */
    @JvmStatic
    fun setTint(view: TextView, tint: ColorStateList?) = TextViewCompat.setCompoundDrawableTintList(view, tint)

    @JvmStatic
    fun setTintList(view: TextView, tint: ColorStateList?) = setTint(view, tint)

    /** A colour name or "#RRGGBB" value resolved through the provider's colour store. */
    @JvmStatic
    fun resolveColor(provider: AdaptiveElementsProvider, name: String): Int = provider.primaryStore.resolveColor(name)

    @JvmStatic
    fun setTextColorState(view: TextView, colors: ColorStateList?) {
        colors?.let { view.setTextColor(it) }
    }

    /**
     * A contact's picture: the photo at [photoUri] when it can be read, otherwise the initials of
     * [name] on a coloured disc. [circular] crops the photo to a circle.
     */
    @JvmStatic
    fun createContactDrawable(context: Context, name: String?, photoUri: String?, circular: Boolean): Drawable {
        val photo = photoUri?.let { uri ->
            runCatching { context.contentResolver.openInputStream(Uri.parse(uri))?.use(BitmapFactory::decodeStream) }.getOrNull()
        }
        if (photo != null) {
            return RoundedBitmapDrawableFactory.create(context.resources, photo).apply { isCircular = circular }
        }
        val initials = name.orEmpty().split(' ').filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() }
        return InitialsDrawable(initials, ContextCompat.getColor(context, R.color.P1), ContextCompat.getColor(context, R.color.BG))
    }

    private class InitialsDrawable(private val initials: String, disc: Int, text: Int) : Drawable() {
        private val discPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = disc }
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = text; textAlign = Paint.Align.CENTER }

        override fun draw(canvas: Canvas) {
            val r = bounds.width().coerceAtMost(bounds.height()) / 2f
            canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), r, discPaint)
            textPaint.textSize = r
            canvas.drawText(initials, bounds.exactCenterX(), bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2, textPaint)
        }

        override fun setAlpha(alpha: Int) {
            discPaint.alpha = alpha
            textPaint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            discPaint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
