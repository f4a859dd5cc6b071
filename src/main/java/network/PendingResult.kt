package network

import retrofit2.Call
import java.util.concurrent.CompletableFuture

/**
 * The future result of a call; cancelling it cancels the call.
 */
class PendingResult(private val call: Call<*>) : CompletableFuture<Any?>() {

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        if (mayInterruptIfRunning) {
            call.cancel()
        }
        return super.cancel(mayInterruptIfRunning)
    }
}
