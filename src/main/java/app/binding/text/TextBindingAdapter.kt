package app.binding.text

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import ca.StyledStringParser
import hr.telleza.android.ae.core.extensions.StyledStringEx
import hr.telleza.services.ae.core.android.model.StyledString

/**
 * The binding adapters the binding classes call for text: styled server strings, text styles and
 * tints.
 */
object TextBindingAdapter {

    /**
     * Shows a styled string as spanned text; null clears the view. A [StyledStringEx] keeps its
     * parsed text, so it is parsed once.
     */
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

    @JvmStatic
    fun setTextColorState(view: TextView, colors: ColorStateList?) {
        colors?.let { view.setTextColor(it) }
    }
}
