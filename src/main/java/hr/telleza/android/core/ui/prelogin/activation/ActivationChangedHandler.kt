/*
 * With no validation message, countdownText is true only at length 8. While a message is shown,
 * any other length clears it, and length 8 sets countdownText false.
 */
package hr.telleza.android.core.ui.prelogin.activation

import android.text.Editable

class ActivationChangedHandler(private val viewModel: BaseActivationViewModel) : (Editable?) -> Unit {
    override fun invoke(editable: Editable?) {
        if (viewModel.validationEvents.value != null) {
            if (editable?.length != 8) viewModel.validationEvents.value = null
            else viewModel.countdownText.set(false)
        } else {
            viewModel.countdownText.set(editable?.length == 8)
        }
    }
}
