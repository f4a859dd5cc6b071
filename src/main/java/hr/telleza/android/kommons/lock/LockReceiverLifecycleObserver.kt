/*
 * On the owner's ON_DESTROY event, stops observing the lifecycle and unregisters the owner's
 * receiver from the local broadcast manager, so the receiver does not stay registered after its
 * lifecycle ends.
 */
package hr.telleza.android.kommons.lock

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.lock.LockReceiver

class LockReceiverLifecycleObserver(
    private val owner: LockReceiver
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroyReceiver() {
        owner.lifecycleOwner.lifecycle.removeObserver(this)
        LocalBroadcastManager.getInstance(owner.lifecycleOwner).unregisterReceiver(owner.receiver)
    }

}
