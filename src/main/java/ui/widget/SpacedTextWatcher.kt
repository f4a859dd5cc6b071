/*
 * After each edit, regroups an EditText's text into blocks of groupSize characters with single
 * spaces between them, then puts the cursor back near where it was. Only afterTextChanged acts,
 * and it does nothing when groupSize is 0 or less.
 */
package ui.widget

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.core.math.MathUtils

class SpacedTextWatcher(editText: EditText?, private val groupSize: Int) : TextWatcher {
    val textView: TextView? = editText

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        textView?.apply {
            if (groupSize > 0) {
                val newText = s.toString()

                val formatted = StringBuilder(newText.replace(" ", ""))

                // Each insert shifts later text by one, so the step is groupSize + 1. Example with
                // groupSize 4: "12345678" gets a space at 4 and becomes "1234 5678".
                var i = groupSize
                while (i < formatted.length) {
                    formatted.insert(i, " ")
                    i += groupSize + 1
                }

                val finalText = formatted.toString().trim { it <= ' ' }

                // Setting text runs this watcher again, but then the text already matches its
                // grouped form, so the second pass stops here.
                if (newText != finalText) {
                    val cursorPosition = this.selectionStart
                    // +1 steps over a space inserted just before the cursor. 0 keeps the cursor
                    // where it is, and -1 moves it back when the edit removed spaces.
                    var cursorAdjust = 1

                    if (cursorPosition != 0) {
                        if ((cursorPosition + 1) % (groupSize + 1) != 0) {
                            if (cursorPosition % (groupSize + 1) > 0) {
                                cursorAdjust = 0
                            } else if (newText.count { char -> char == ' ' } > finalText.count { char -> char == ' ' }) {
                                cursorAdjust = -1
                            }
                        }
                    } else {
                        cursorAdjust = 0
                    }

                    text = finalText

                    (this as? EditText)?.setSelection(
                        MathUtils.clamp(cursorPosition + cursorAdjust, 0, finalText.length)
                    )
                }
            }
        }
    }
}
