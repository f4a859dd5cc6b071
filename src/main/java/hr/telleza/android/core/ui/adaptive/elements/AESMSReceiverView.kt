package hr.telleza.android.core.ui.adaptive.elements

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import app.action.AppUtils
import app.adaptive.Screen
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.elementsvm.AEAbstractView
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.android.ae.core.extensions.viewModelAE
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.AESMSReceiver

/**
 * The SMS receiver element shows nothing. Between ActionSMSReceiverStart and ActionSMSReceiverStop
 * it waits for the bank's SMS through the SMS Retriever and runs its triggerAction with the message
 * under sendKey.
 */
class AESMSReceiverView(screen: Screen, model: AESMSReceiver) : AEAbstractView<AESMSReceiver, AEAbstractViewModel>(screen, model) {

    private val binding = inflateBinding(R.layout.view_adaptive_broadcast_receiver)

    override fun getBinding(): ViewDataBinding = binding

    override val viewModel: AEAbstractViewModel by viewModelAE()

    private var receiver: BroadcastReceiver? = null

    fun start() {
        if (receiver != null) return
        val context = screen.requireContext()
        SmsRetriever.getClient(context).startSmsRetriever()
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val status = intent.extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
                val message = intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                if (status?.statusCode == CommonStatusCodes.SUCCESS && message != null) {
                    AppUtils.addKeyValuePairs(model.triggerAction, KeyValuePair(model.sendKey, message))
                    screen.handleAction(model.triggerAction)
                }
            }
        }
        // Only senders holding the retriever's permission can deliver.
        ContextCompat.registerReceiver(context, receiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED)
        this.receiver = receiver
    }

    fun stop() {
        receiver?.let { screen.requireContext().unregisterReceiver(it) }
        receiver = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onDestroy() = stop()
}
