/*
 * TextInputLayout whose baseline follows its edit text, so it aligns with text in a
 * baseline-aligned parent, and which can set its content without the hint animation.
 */
package hr.telleza.android.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputLayout
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.widget.input.InputAmountEditText

class AlignedTextInputLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : TextInputLayout(context, attrs, R.attr.textInputStyle) {

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        editText?.inputType
    }

    override fun getBaseline(): Int = when (val editText = editText) {
        null -> 0
        else -> {
            // Requires the edit text's container to carry LinearLayout params. For example,
            // topMargin 8, an edit-text baseline of 30 and paddingTop 4 report a baseline of 42.
            val editTextLayoutParams = (editText.parent as View).layoutParams as LinearLayout.LayoutParams
            editTextLayoutParams.topMargin + editText.baseline + paddingTop
        }
    }

    fun setAmountNoAnimation(amount: String?) {
        // The animation is switched off only around the update and turned back on afterwards, so
        // later edits still animate; the amount is set only when the edit text is an
        // InputAmountEditText.
        isHintAnimationEnabled = false
        (editText as? InputAmountEditText)?.setAmount(amount)
        isHintAnimationEnabled = true
    }

    fun setTextNoAnimation(text: CharSequence?) {
        isHintAnimationEnabled = false
        editText?.also {
            it.setText(text)
            // Puts the cursor after the new text.
            it.setSelection(it.length())
        }
        isHintAnimationEnabled = true
    }
}
