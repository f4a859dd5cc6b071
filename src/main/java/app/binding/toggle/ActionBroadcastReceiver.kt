/*
 * Calls the weakly held handler's handleAction with element's trigger action only when the
 * intent's BROADCAST_TYPE extra equals element's broadcast type; a mismatch or a collected handler
 * does nothing.
 */
package app.binding.toggle

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import handlers.ActionHandler
import hr.telleza.services.ae.core.android.model.AEBroadcastReceiver
import java.lang.ref.WeakReference

class ActionBroadcastReceiver(val element:AEBroadcastReceiver,val handler:WeakReference<ActionHandler>):
    BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.getStringExtra("BROADCAST_TYPE")
        if(action == element.broadcastType){
            val handler = handler.get()
            handler?.handleAction(element.triggerAction)
        }
    }
}
