/*
 * An edit text that moves every selection change back to a caret at the end of the text.
 */
package hr.telleza.android.core.ui.widget.input

import android.content.Context
import android.text.Selection
import android.util.AttributeSet

import com.google.android.material.textfield.TextInputEditText

import dem2.droid.rs.erste.R

class DisableSelectEditText @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : TextInputEditText(
    context,
    attrs,
    R.attr.editTextStyle
) {

  override fun onSelectionChanged(selStart: Int, selEnd: Int) {
    // With null text, the caret goes to position 0.
    Selection.setSelection(text, text?.length ?: 0)
  }
}
