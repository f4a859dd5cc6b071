/*
 * Step view for a card expiration date. Its input rewrites typed text into an MM/YY form: it keeps
 * at most four digits and adds a slash after the second. Completeness is published to analytics as
 * "true" or "false", with a flag that skips nested calls. The view focuses the input when it
 * becomes the current step and exposes the input's text under the step key.
 */
package hr.telleza.android.core.ui.adaptive.elements.progressstepper

import android.annotation.SuppressLint
import android.text.Editable
import androidx.core.widget.doAfterTextChanged
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding2.ExpirationDateBinding
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.ProgressStep
import app.adaptive.Screen
import app.binding.cvv.ProgressStepInputLayout

@SuppressLint("ViewConstructor")
class CardExpirationDateProgressStepView(
    screen: Screen,
    index: Int,
    progressStep: ProgressStep,
    isLast: Boolean
) : ProgressStepInputLayout<ExpirationDateBinding>(screen, index, progressStep, isLast) {

    override val binding: ExpirationDateBinding =
        (DataBindingUtil
            .inflate<ViewDataBinding>(
                inflater,
                R.layout.view_progress_card_expiration_date,
                this,
                true
            ) as ExpirationDateBinding)
            .also {
                it.dateInput.setOnEditorActionListener(this)
                it.dateInput.apply {
                    // Puts a slash after the two month digits, so "1225" reads "12/25".
                    doAfterTextChanged { text ->
                        val digits = text.toString().filter { c -> c.isDigit() }.take(4)
                        val formatted = if (digits.length > 2) digits.substring(0, 2) + "/" + digits.substring(2) else digits
                        // setText fires this listener again, and the second pass sees equal text
                        // and stops, which ends the loop.
                        if (formatted != text.toString()) {
                            setText(formatted)
                            // Puts the caret at the end after the rewrite.
                            setSelection(formatted.length)
                        }
                    }
                }
            }

    /**
     * Five counts the slash, as in "12/25".
     */
    override val validInputLength = 5

    /**
     * Set only while a publish runs, so a nested call in that time publishes nothing.
     */
    private var isUpdating = false

    override val afterTextChanged = { text: Editable? ->
        if (!isUpdating) {
            isUpdating = true
            screen.getAnalytics().getMain().publish(
                progressStep.getKey(),
                (text != null && text.length == validInputLength).toString(),
                null
            )
            isUpdating = false
        }
    }

    /**
     * Called by the stepper when currentStep emits this view's position.
     */
    override fun refreshState() {
        binding.dateInput.requestFocus()
    }

    override val data: KeyValuePair
        get() = KeyValuePair(progressStep.getKey(), binding.dateInput.text.toString())
}
