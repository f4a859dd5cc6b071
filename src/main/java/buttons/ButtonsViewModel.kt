package buttons

import androidx.lifecycle.ViewModel
import app.binding.toggle.SingleLiveEvent

/**
 * A screen's primary and secondary button (the Google Pay card screen: activate and remove the
 * card); each click is one event for the screen to act on.
 */
class ButtonsViewModel : ViewModel() {
    @JvmField
    val primaryEvent = SingleLiveEvent<Boolean>()
    @JvmField
    val secondaryEvent = SingleLiveEvent<Boolean>()
}
