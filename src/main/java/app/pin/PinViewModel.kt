/*
 * Holds the card PIN action's data and posts true to the result event when confirmed, either
 * directly or when run as an ActionRunnable.
 */
package app.pin

import androidx.lifecycle.ViewModel
import app.binding.toggle.SingleLiveEvent
import app.widget.ActionRunnable
import hr.telleza.services.ae.core.ui.android.model.ActionViewCardPIN

class PinViewModel(val data: ActionViewCardPIN) : ViewModel(), ActionRunnable {

    val result = SingleLiveEvent<Boolean>()

    fun confirm() {
        result.value = true
    }

    // The card PIN's timer expiring confirms it.
    override fun run() = confirm()

}
