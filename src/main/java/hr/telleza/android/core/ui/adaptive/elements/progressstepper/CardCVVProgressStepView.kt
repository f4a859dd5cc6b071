/*
 * Step view for a three-character CVV: it inflates its field into itself, reports completeness to
 * analytics, focuses the field when made current and exposes the text under the step's key.
 */
package hr.telleza.android.core.ui.adaptive.elements.progressstepper

import android.annotation.SuppressLint
import android.text.Editable
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.binding2.CardCvvBinding
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.ProgressStep
import app.adaptive.Screen
import app.binding.cvv.ProgressStepInputLayout

@SuppressLint("ViewConstructor")
class CardCVVProgressStepView(
    screen: Screen,
    index: Int,
    progressStep: ProgressStep,
    isLast: Boolean
) : ProgressStepInputLayout<CardCvvBinding>(screen, index, progressStep, isLast) {

    /**
     * attachToRoot is true, so the layout becomes this view's child; this view handles the field's
     * editor actions.
     */
    override val binding: CardCvvBinding =
        (DataBindingUtil
            .inflate<ViewDataBinding>(inflater, R.layout.view_progress_card_cvv, this, true) as CardCvvBinding)
            .also {
                it.cvvField.setOnEditorActionListener(this)
            }

    override val validInputLength = 3

    /**
     * Publishes "true" or "false" under the step key: "12" gives "false", "123" gives "true", and
     * null gives "false".
     */
    override val afterTextChanged = { text: Editable? ->
        screen.getAnalytics().getMain().publish(
            progressStep.getKey(),
            (text != null && text.length == validInputLength).toString(),
            null
        )
    }

    override fun refreshState() {
        binding.cvvField.requestFocus()
    }

    /**
     * Computed on every read, so collectData gets the field's current text.
     */
    override val data: KeyValuePair get() = KeyValuePair(progressStep.getKey(), binding.cvvField.text.toString())
}
