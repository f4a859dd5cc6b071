/*
 * Drives a three-step PIN change (old PIN, new PIN, confirmation) for the fragments that share
 * this view model. submitPin picks the step from which of oldPin and newPin are still EMPTY,
 * stores the entry and fires the event the current fragment observes to move to the next screen.
 * The fragments reset those fields to EMPTY when their views are created, which restarts the step
 * order. A countdown timer raises clearInputEvent when it runs out, and each submission cancels
 * it.
 */
package hr.telleza.android.core.ui.changepin

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import pin.hasRepeatedNumbers
import pin.pinsMatch
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.prelogin.viewmodel.TokenViewModel
import hr.telleza.android.core.ui.utils.TokenUtils
import hr.telleza.services.ae.core.ui.android.model.ActionInitiateChangePin
import app.binding.toggle.SingleLiveEvent
import app.navigation2.NavigationResult
import hr.telleza.android.kommons.remoting.protocol.IClient.SMAPClientException
import ui.widget.CountdownTimer
import pin.Pin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChangePinViewModel(application: Application, data: ActionInitiateChangePin) :
    TokenViewModel(application) {

    val action: ActionInitiateChangePin = data

    val forgotPinEvent: SingleLiveEvent<Boolean> = SingleLiveEvent(false)

    val clearInputEvent: SingleLiveEvent<Boolean> = SingleLiveEvent(false)

    /**
     * When the countdown finishes it posts true to clearInputEvent; OldPinFragment answers by
     * running its motion layout transition.
     */
    val timer: CountdownTimer = CountdownTimer { clearInputEvent.setValue(true) }

    /**
     * EMPTY marks the first step as still pending; submitPin tests it with == against Pin.EMPTY,
     * so it must be reset to that exact value to restart.
     */
    var oldPin: Pin = Pin.EMPTY

    /**
     * EMPTY means the second step is pending; once set, later submissions are treated as
     * confirmations of it.
     */
    var newPin: Pin = Pin.EMPTY

    val titleMessage: MutableLiveData<String> = MutableLiveData()

    val oldPinConfirmed: SingleLiveEvent<Boolean> = SingleLiveEvent()

    val errorMessage: MutableLiveData<Int> = MutableLiveData()

    val newPinConfirmed: SingleLiveEvent<Boolean> = SingleLiveEvent()

    val submitted: SingleLiveEvent<SMAPClientException> = SingleLiveEvent()

    val busy: SingleLiveEvent<NavigationResult> = SingleLiveEvent()

    fun submitPin(pin: Pin) {
        // Any submission stops the countdown, so an entry that has been made is not cleared by the
        // timer afterwards.
        timer.cancel()
        when {
            oldPin == Pin.EMPTY -> {
                oldPin = Pin.copyOf(pin)
                oldPinConfirmed.setValue(true)
            }
            newPin == Pin.EMPTY -> {
                when {
                    // A rejected PIN leaves newPin EMPTY, so the next submission is again handled
                    // as a new PIN rather than as a confirmation.
                    pin.hasRepeatedNumbers() -> {
                        errorMessage.setValue(R.string.registration__lbl_define_pin_repeated_numbers_error_msg)
                    }
                    else -> {
                        // Clears the error left from an earlier rejected attempt before accepting
                        // this one.
                        errorMessage.setValue(null)
                        newPin = Pin.copyOf(pin)
                        newPinConfirmed.setValue(true)
                    }
                }
            }
            // Third step: on mismatch newPin is kept, so the user only retries the confirmation
            // and does not re-enter the new PIN.
            !newPin.pinsMatch(pin) -> {
                errorMessage.setValue(R.string.registration__lbl_confirm_pin_error_msg)
            }
            else -> {
                errorMessage.setValue(null)
                // changePin checks the old PIN first and reports each state through busy.
                viewModelScope.launch(Dispatchers.Main) { changePin() }
            }
        }
    }

    /**
     * Returns the validation error, or null when the old PIN is accepted: the old PIN is checked
     * by unlocking the token with it.
     */
    suspend fun checkOldPin() =
        TokenUtils.unlockToken(app, Pin.copyOf(oldPin), false, null, viewModelScope).error
}
