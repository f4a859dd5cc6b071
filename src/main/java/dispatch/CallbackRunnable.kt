package dispatch

import app.binding.toggle.NetworkClient
import callbacks.ResultCallback

/**
 * Runs on the main thread for a kind-2 NetworkClient: code 0 tells its callback of the start,
 * code 1 of the completion. A null callback is told nothing.
 */
class CallbackRunnable(private val client: NetworkClient, private val code: Int) : Runnable {
    override fun run() {
        val callback = client.secondary as ResultCallback? ?: return
        if (code == 0) callback.onStart() else callback.onComplete()
    }
}
