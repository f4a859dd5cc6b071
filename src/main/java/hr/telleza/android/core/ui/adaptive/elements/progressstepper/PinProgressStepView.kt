/*
 * PIN step of a progress stepper: it has the same structure as the card-number step, but its field
 * is binding.cvv, its text handler is a PinAfterTextChanged and its valid length comes from the
 * step's pinLength.
 */
package hr.telleza.android.core.ui.adaptive.elements.progressstepper

import android.text.Editable
import androidx.databinding.DataBindingUtil
import app.adaptive.Screen
import app.binding2.BasePinBinding
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.PINProgressStep
import hr.telleza.services.ae.core.ui.android.model.ProgressStep
import app.binding.cvv.ProgressStepInputLayout

class PinProgressStepView(
    screen: Screen,
    position: Int,
    progressStep: ProgressStep,
    isEnabled: Boolean
) : ProgressStepInputLayout<BasePinBinding>(screen, position, progressStep, isEnabled) {

    /**
     * The constructor fails with ClassCastException unless progressStep is a PINProgressStep.
     */
    val inputLength: Int = (progressStep as PINProgressStep).pinLength
    override val binding: BasePinBinding = DataBindingUtil.inflate(inflater, R.layout.view_progress_pin, this, true)

    override val afterTextChanged: (Editable?) -> Unit

    init {
        binding.cvv.setOnEditorActionListener(this)
        afterTextChanged = PinAfterTextChanged(screen, progressStep, this)
    }

    /**
     * Pairs the step's key with the current field text, which may be shorter than inputLength.
     */
    override val data: KeyValuePair
        get() = KeyValuePair(progressStep.getKey(), binding.cvv.text.toString())
    override val validInputLength: Int
        get() = inputLength

    override fun refreshState() {
        binding.cvv.requestFocus()
    }
}
