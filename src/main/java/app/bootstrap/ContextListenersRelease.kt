package app.bootstrap

import android.content.Context
import app.remote.messages.ItemPool

/** Undoes what a run registered on the app context: each listener runs once, a failing one does not stop the rest. */
class ContextListenersRelease(private val listeners: ItemPool<(Context) -> Unit>) : (Context) -> Unit {
    override fun invoke(context: Context) {
        val all = listeners.items.toList()
        listeners.items.clear()
        all.forEach { runCatching { it(context) } }
    }
}
