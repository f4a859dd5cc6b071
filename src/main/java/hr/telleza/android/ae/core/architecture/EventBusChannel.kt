/*
 * Routes string events by key to weakly held StringCallback subscribers and passes the channel
 * name with each call. subscribe adds one WeakReference under every requested key and registers a
 * lifecycle observer that removes it when the owner is destroyed. publish calls onEvent on each
 * live reference for one key. Both methods hold lock while they touch the per-key lists.
 */
package hr.telleza.android.ae.core.architecture

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.binding.toggle.StringCallback
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class EventBusChannel(@JvmField val name: String) {

    /**
     * The lists are plain ArrayLists guarded by lock. A collected subscriber leaves a cleared
     * reference in them until the destroy cleanup runs.
     */
    @JvmField
    val subscriptions =
        ConcurrentHashMap<String, MutableList<WeakReference<StringCallback>>>()
    @JvmField
    val lock = Any()

    // Keys listed in disabledSubscribers are not delivered.
    fun publish(key: String, value: String?, disabledSubscribers: Array<String>?) {
        synchronized(lock) {
            // The != true form treats a null array as nothing disabled.
            if (disabledSubscribers?.contains(key) != true) {
                val actionHandlers = this.subscriptions[key]
                if (actionHandlers != null) {
                    for (handlerRef in actionHandlers) {
                        handlerRef.get()?.onEvent(name, key, value)
                    }
                }
            }
        }
    }

    fun subscribe(owner: LifecycleOwner, subscriber: StringCallback, vararg publisherKeys: String) {
        synchronized(lock) {
            val source = owner.lifecycle as LifecycleRegistry
            // A destroyed owner sends no further lifecycle event, so entries added now would never
            // be removed.
            if (source.currentState != Lifecycle.State.DESTROYED) {
                // WeakReference keeps default identity equality, so sharing this one object lets
                // the cleanup below find exactly this entry in each key's list.
                val subscriberRef = WeakReference(subscriber)
                for (publisher in publisherKeys) {
                    var actionHandlers = this.subscriptions[publisher]
                    if (actionHandlers == null) {
                        actionHandlers = mutableListOf()
                        this.subscriptions[publisher] = actionHandlers
                    }
                    actionHandlers.add(subscriberRef)
                }

                // Drops the subscriptions of these keys once the owner is destroyed.
                val observer = EventBusLifecycleObserver(subscriber) {
                    val copyOfPublishers = publisherKeys.copyOf()
                    synchronized(lock) {
                        for (publisher in copyOfPublishers) {
                            val actionHandlers = this.subscriptions[publisher]
                            // Removes only the subscription registered here.
                            actionHandlers?.remove(subscriberRef)
                        }
                    }
                }
                owner.lifecycle.addObserver(observer)
            }
        }
    }

    class EventBusLifecycleObserver(subscriber: StringCallback, @JvmField val onStateChanged: () -> Unit) :
        LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            // Fires on the first event after the state reaches DESTROYED and detaches itself
            // first, so the cleanup runs at most once.
            if ((source.lifecycle as LifecycleRegistry).currentState == Lifecycle.State.DESTROYED) {
                source.lifecycle.removeObserver(this)
                onStateChanged.invoke()
            }
        }
    }
}
