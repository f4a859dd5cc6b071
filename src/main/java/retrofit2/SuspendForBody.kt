/*
 * Adapts a service call for a suspending caller. The call that d.d returns for the service method
 * is awaited inside suspendCancellableCoroutine, which is started on the continuation that Kotlin
 * passes as the method's last argument. The method returns COROUTINE_SUSPENDED while waiting, or a
 * result if one is already available. An exception from the try block is not thrown from here but
 * reaches the caller through CoroutineRethrow.
 */
package retrofit2

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import app.support.e_2
import app.support.k_2
import app.support.n0_2
import app.support.o_2
import app.support.q_2
import app.support.v_2

class SuspendForBody(requestFactory: n0_2, callFactory: Call.Factory,
          converter: k_2, val d: e_2):
    o_2(requestFactory, callFactory, converter) {
    override fun b(serviceMethod: v_2, args: Array<Any?>): Any? {
        // This lookup and the continuation cast sit outside the try, so failures in them are
        // thrown directly from b.
        val call = d.d(serviceMethod) as zf.c_2
        // A suspending service method gets its continuation as the last argument
        @Suppress("UNCHECKED_CAST")
        val continuation = args[args.size - 1] as Continuation<Any?>
        try {
            val await: suspend () -> Any? = {
                suspendCancellableCoroutine<Any?> { cancellable ->
                    cancellable.invokeOnCancellation { call.cancel() }
                    // q_2 gets the cancellable continuation and 0; SuspendForResponse builds it
                    // the same way but with 2.
                    call.e0(q_2(cancellable, 0))
                }
            }
            // Starting without interception runs the await on the caller's thread until it first
            // suspends.
            return await.startCoroutineUninterceptedOrReturn(continuation)
        }
        catch (e: Exception) {
            val rethrow: suspend () -> Any? = { CoroutineRethrow.suspendAndThrow(e) }
            return rethrow.startCoroutineUninterceptedOrReturn(continuation)
        }
    }

}
