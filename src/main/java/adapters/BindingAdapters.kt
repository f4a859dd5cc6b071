package adapters

import android.app.Activity
import android.database.Cursor
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.textfield.TextInputLayout
import android.text.TextWatcher
import androidx.databinding.adapters.ListenerUtil
import dem2.droid.rs.erste.R
import androidx.room.util.getColumnIndexOrThrow
import app.action.AppUtils
import app.color.ColorResolver
import org.koin.core.parameter.ParametersHolder

/**
 * Helpers shared by the bindings, the element views and the DAOs.
 */
object BindingAdapters {

    /** The colour resolver shared by all providers, created on first use. */
    @JvmField
    var INSTANCE: ColorResolver? = null

    /** The constructor parameters Koin hands to an element's view model. */
    @JvmStatic
    fun parametersOf(vararg parameters: Any?): ParametersHolder =
        org.koin.core.parameter.parametersOf(*parameters)

    /** The index of [name] in the cursor; a missing column throws. */
    @JvmStatic
    fun columnIndex(cursor: Cursor, name: String): Int = getColumnIndexOrThrow(cursor, name)

    /** Shows [error] under the field; null clears it. */
    @JvmStatic
    fun setErrorText(layout: TextInputLayout, error: CharSequence?) {
        layout.error = error
    }

    @JvmStatic
    fun setError(layout: TextInputLayout, error: CharSequence?) = setErrorText(layout, error)

    @JvmStatic
    fun bindErrorText(layout: TextInputLayout, error: CharSequence?) = setErrorText(layout, error)

    /** Hands the text of [view] to [afterTextChanged] after each change; null removes the call. */
    @JvmStatic
    fun setAfterTextChanged(view: TextView, afterTextChanged: Function1<*, *>?) = watchText(view, afterTextChanged) { it }

    /** Hands the text of [view], as a String, to [onTextChanged] after each change; null removes the call. */
    @JvmStatic
    fun setOnTextChanged(view: TextView, onTextChanged: Function1<*, *>?) = watchText(view, onTextChanged) { it?.toString() }

    /** Puts a watcher calling [call] in place of the one set here before, apart from the two-way binding's watcher. */
    private fun watchText(view: TextView, call: Function1<*, *>?, arg: (Editable?) -> Any?) {
        val watcher = (call as ((Any?) -> Any?)?)?.let { f ->
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) { f(arg(s)) }
            }
        }
        ListenerUtil.trackListener(view, watcher, R.id.text_callback)?.let { view.removeTextChangedListener(it) }
        watcher?.let { view.addTextChangedListener(it) }
    }

    /**
     * Shows [placeholder] in the empty field, as its TextInputLayout's placeholder text where it has
     * one; the layout then keeps its hint collapsed, as it shows the placeholder only then.
     */
    @JvmStatic
    fun setPlaceholder(view: TextView, placeholder: CharSequence?) {
        val layout = view.parent?.parent as? TextInputLayout
        if (layout != null) {
            layout.placeholderText = placeholder
            layout.isExpandedHintEnabled = placeholder == null
        } else view.hint = placeholder
    }

    /** Limits the text to [maxLength] characters, replacing the other input filters. */
    @JvmStatic
    fun setMaxLength(view: TextView, maxLength: Int) {
        view.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    /** PendingIntent.FLAG_IMMUTABLE exists from API 23. */
    @JvmStatic
    fun isImmutableFlagSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    /** TelephonyManager.getNai exists from API 28. */
    @JvmStatic
    fun hasNai(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    /** TelephonyManager.getDataNetworkType exists from API 24. */
    @JvmStatic
    fun hasDataNetworkType(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /** Shows a message over the activity; nothing is shown without an activity or a message. */
    @JvmStatic
    fun showMessage(activity: Activity?, message: CharSequence?, action: Any?) {
        if (activity != null && message != null) Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    /** Sets the layout's gravity, or [default] when the model gives none. */
    fun setGravity(layout: LinearLayout, gravity: Int?, default: Int) {
        layout.gravity = gravity ?: default
    }
}

/** Puts [spacing] dp of empty space between the children and aligns them by [gravity]. */
fun LinearLayout.setSpacing(spacing: Int, gravity: Int) {
    val px = AppUtils.dpToPx(spacing, context)
    dividerDrawable = GradientDrawable().apply { setSize(px, px) }
    showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
    this.gravity = gravity
}
