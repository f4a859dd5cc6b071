/*
 * An AndroidViewModel holding two SingleLiveEvent objects, created with the ViewModel; every
 * observer that gets the same ViewModel instance shares them.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.binding.toggle.SingleLiveEvent

class SharedStateViewModel(app: Application) : AndroidViewModel(app) {

    val primaryEvent: SingleLiveEvent<*> = SingleLiveEvent<Any>()
    val secondaryEvent: SingleLiveEvent<*> = SingleLiveEvent<Any>()
}
