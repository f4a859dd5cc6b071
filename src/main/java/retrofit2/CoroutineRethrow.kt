/*
 * Hands an exception to a suspended caller only after a real suspension. A task on
 * Dispatchers.Default resumes the caller's continuation with the exception, and returning
 * COROUTINE_SUSPENDED tells the caller that the result arrives later.
 */
package retrofit2

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers

object CoroutineRethrow {

    // Suspends and rethrows the exception from a task dispatched on Dispatchers.Default
    @JvmStatic
    suspend fun suspendAndThrow(e: Exception) {
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            Dispatchers.Default.dispatch(continuation.context, Runnable {
                // intercepted() makes the resumption go through the continuation's own dispatcher
                // rather than staying on the Default thread.
                continuation.intercepted().resumeWithException(e)
            })
            COROUTINE_SUSPENDED
        }
    }
}
