/*
 * Android Handler whose behaviour is chosen by an integer type set in the constructor, with target
 * holding the object each branch casts to. Type 0 forwards dialog button clicks and dismiss
 * requests to a weakly held DialogInterface; type 1 drains a BroadcastRegistry's pending
 * broadcasts; type 2 runs an AutoScrollTimer action and posts the next tick; any other type,
 * including 3 from the InactivityTimer constructor, calls onTimeout under the timer's lock.
 */
package app.binding.tabs

import android.content.DialogInterface
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.timeout.InactivityTimer
import ui.widget.AutoScrollTimer
import app.widget.BroadcastReceiverEntry
import app.widget.BroadcastRegistry
import java.lang.ref.WeakReference

class CallbackHandler : Handler {

    val target: Any?
    val type: Int

    constructor(timer: InactivityTimer) : super() {
        type = 3
        target = timer
    }

    /**
     * Only this constructor binds to a given Looper; the others use the calling thread's looper
     * through Handler().
     */
    constructor(target: Any?, looper: Looper, type: Int) : super(looper) {
        this.type = type
        this.target = target
    }

    constructor(dialog: DialogInterface) : super() {
        type = 0
        // Held weakly so a queued message does not keep the dialog alive; get() may then return
        // null, and the listener receives null.
        target = WeakReference(dialog)
    }

    private fun runAction(msg: Message) {
        val timer = target as InactivityTimer
        synchronized(timer) { timer.onTimeout() }
    }

    override fun handleMessage(message: Message) {
        when (type) {
            0 -> {
                when (message.what) {
                    -3, -2, -1 -> {
                        val listener = message.obj as DialogInterface.OnClickListener
                        listener.onClick(
                            (target as java.lang.ref.WeakReference<*>).get() as DialogInterface?,
                            message.what
                        )
                    }
                    1 -> {
                        (message.obj as DialogInterface).dismiss()
                    }
                }
            }
            1 -> {
                if (message.what == 1) {
                    val reg = target as BroadcastRegistry
                    // Drain the pending queue until nothing is left to deliver.
                    while (true) {
                        // The queue is copied and cleared inside the lock, and receivers run after
                        // it is released; broadcasts queued meanwhile are taken on the next pass.
                        val batches = synchronized(reg.lock) {
                            val size = reg.pending.size
                            // This return leaves handleMessage entirely, which is the only way the
                            // drain loop ends.
                            if (size <= 0) return
                            val arr = reg.pending.toTypedArray()
                            reg.pending.clear()
                            arr
                        }
                        for (batch in batches) {
                            val receivers = batch.second
                            for (i in 0 until receivers.size) {
                                val entry = receivers[i]
                                // Entries flagged removed after their batch was queued are
                                // skipped.
                                if (!entry.removed) {
                                    entry.receiver.onReceive(reg.context, batch.first)
                                }
                            }
                        }
                    }
                } else {
                    super.handleMessage(message)
                }
            }
            2 -> {
                val timer = target as AutoScrollTimer
                // A paused timer posts nothing, so the repeating chain stops until a message is
                // sent again.
                if (!timer.paused) {
                    timer.action.invoke()
                    val handler = timer.handler
                    // Posts message 1 to the timer's handler after intervalMillis so the action
                    // repeats while unpaused.
                    handler.sendMessageDelayed(handler.obtainMessage(1), timer.intervalMillis)
                }
            }
            else -> {
                runAction(message)
            }
        }
    }
}
