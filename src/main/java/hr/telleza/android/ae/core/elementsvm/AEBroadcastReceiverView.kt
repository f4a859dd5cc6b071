/*
 * Element view whose only job is to listen for local broadcasts while its screen is resumed. The
 * base bind() registers it as a lifecycle observer. After that, resume registers the receiver with
 * a fixed action filter and pause unregisters it. The receiver holds the screen only through a
 * weak reference.
 */
package hr.telleza.android.ae.core.elementsvm

import app.adaptive.Screen
import android.content.IntentFilter
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.databinding.elements.SpaceSecondaryBindingBase
import dem2.droid.rs.erste.R
import app.binding.toggle.ActionBroadcastReceiver
import hr.telleza.android.ae.core.extensions.viewModelAE
import hr.telleza.services.ae.core.android.model.AEBroadcastReceiver
import java.lang.ref.WeakReference

class AEBroadcastReceiverView (
    screen: Screen,
    model: AEBroadcastReceiver
): AEAbstractView<AEBroadcastReceiver, AEAbstractViewModel>(screen, model) {

    // region Properties
    private val binding: SpaceSecondaryBindingBase =
        inflateBinding(R.layout.view_adaptive_broadcast_receiver) as SpaceSecondaryBindingBase
    override fun getBinding(): ViewDataBinding = binding

    override val viewModel: AEAbstractViewModel by viewModelAE()

    /**
     * Created once and reused for every register and unregister pair.
     */
    private val receiver: ActionBroadcastReceiver = ActionBroadcastReceiver(model, WeakReference(screen))
    // endregion

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        LocalBroadcastManager.getInstance(screen.requireContext()).unregisterReceiver(receiver)
    }

    /**
     * If the screen is already resumed when bind() adds the observer, the lifecycle replays this
     * event, so registration still happens.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        LocalBroadcastManager.getInstance(screen.requireContext()).registerReceiver(receiver,
            IntentFilter("hr.telleza.android.ae.core.AE_BROADCAST_INTENT"))
    }

}
