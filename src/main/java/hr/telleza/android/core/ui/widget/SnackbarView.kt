/*
 * Card that serves as the content view of a Material snackbar. It inflates a data-bound row layout
 * into itself and offers setters for the icon, tint colour and message, plus access to the action
 * text view. Its ContentViewCallback hooks are empty, so the content adds no animation of its own.
 */
package hr.telleza.android.core.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import app.binding2.MessageRowBindingBase
import dem2.droid.rs.erste.R
import com.google.android.material.snackbar.ContentViewCallback

class SnackbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs, R.attr.cardViewStyle),
    ContentViewCallback {

    /**
     * With attachToRoot set to true, the layout is added to this card during construction, so
     * every bound view exists before any setter is called.
     */
    @JvmField
    val binding = DataBindingUtil.inflate<MessageRowBindingBase>(
        LayoutInflater.from(context),
        R.layout.view_snackbar,
        this,
        true
    )

    init {
        clipToPadding = false
    }

    override fun animateContentIn(delay: Int, duration: Int) {
        // no-op
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        // no-op
    }

    val actionView: TextView get() = binding.btnAction

    /**
     * One colour both tints the icon and fills the background view.
     */
    fun setColor(color: Int) {
        binding.icon.imageTintList = ColorStateList.valueOf(color)
        binding.backgroundView.setBackgroundColor(color)
    }

    fun setIcon(icon: Drawable?) {
        binding.icon.setImageDrawable(icon)
    }

    fun setMessage(message: CharSequence) {
        binding.message.text = message
    }
}
