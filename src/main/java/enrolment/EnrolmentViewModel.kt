package enrolment

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import app.binding.toggle.SingleLiveEvent

/**
 * Self-enrolment: the identification number the user types and the tap on "next" that sends it.
 */
class EnrolmentViewModel : ViewModel() {
    val identificationNumber = ObservableField<String>()
    val nextClick = SingleLiveEvent<Any?>()
}
