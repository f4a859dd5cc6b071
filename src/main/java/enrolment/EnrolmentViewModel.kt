package enrolment

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.binding.toggle.SingleLiveEvent

/**
 * Self-enrolment: the identification number the user types, the tap on "next" that sends it and the
 * bank's error for it.
 */
class EnrolmentViewModel : ViewModel() {
    val identificationNumber = ObservableField<String>()
    val nextClick = SingleLiveEvent<Any?>()
    val error = SingleLiveEvent<String?>()
}
