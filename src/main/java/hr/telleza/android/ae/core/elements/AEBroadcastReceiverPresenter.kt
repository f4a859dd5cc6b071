/*
 * Presenter for a broadcast receiver element with no data binding, so bindModel() sets nothing;
 * its onResume() and onPause() run on those events of any lifecycle it observes.
 */
package hr.telleza.android.ae.core.elements

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import hr.telleza.services.ae.core.android.model.AEBroadcastReceiver

class AEBroadcastReceiverPresenter : AEAbstractPresenter<AEBroadcastReceiver>() {
    override fun binding(): ViewDataBinding? {
        return null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        TODO()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        TODO()
    }
}
