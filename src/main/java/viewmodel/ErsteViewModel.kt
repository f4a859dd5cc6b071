package viewmodel

import androidx.lifecycle.ViewModel
import app.binding.toggle.SingleLiveEvent

/**
 * The activation picker's view model: activationEvent carries the id of the option the user picked.
 */
class ErsteViewModel : ViewModel() {
    @JvmField val activationEvent = SingleLiveEvent<Int>()
}
