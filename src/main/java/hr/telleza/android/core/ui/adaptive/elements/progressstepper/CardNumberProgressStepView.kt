/*
 * Card-number step of a progress stepper: it inflates its own layout into itself, makes itself the
 * editor-action listener of the card-number field and hands text changes to a
 * CardNumberAfterTextChanged built from the screen, the step and this view.
 */
package hr.telleza.android.core.ui.adaptive.elements.progressstepper

import android.text.Editable
import androidx.databinding.DataBindingUtil
import app.adaptive.Screen
import app.binding2.CardNumberProgressBinding
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.ProgressStep
import app.binding.cvv.ProgressStepInputLayout

class CardNumberProgressStepView(
    screen: Screen,
    position: Int,
    progressStep: ProgressStep,
    isEnabled: Boolean
) : ProgressStepInputLayout<CardNumberProgressBinding>(screen, position, progressStep, isEnabled) {

    override val binding: CardNumberProgressBinding = DataBindingUtil.inflate(inflater, R.layout.view_progress_card_number, this, true)
    /**
     * Fixed at 4 digits, whereas the PIN step reads its length from the step model;
     * validInputLength returns it.
     */
    val inputLength: Int = 4

    override val afterTextChanged: (Editable?) -> Unit

    /**
     * Runs after binding's initializer above, because Kotlin initializes properties and init
     * blocks in declaration order, so the field already exists here.
     */
    init {
        binding.cardNumberInput.setOnEditorActionListener(this)
        afterTextChanged = CardNumberAfterTextChanged(screen, progressStep, this)
    }

    override val data: KeyValuePair
        get() = KeyValuePair(progressStep.getKey(), binding.cardNumberInput.text.toString())
    override val validInputLength: Int
        get() = inputLength

    override fun refreshState() {
        binding.cardNumberInput.requestFocus()
    }
}
