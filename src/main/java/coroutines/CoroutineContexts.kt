package coroutines

import app.support.BelteTraSupport
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher

/**
 * The coroutine context pieces the fraud SDK's background work runs with: one supervisor job, a
 * dispatcher of at most [threads] threads, and a handler that reports a failed coroutine as a
 * consumed error.
 */
class CoroutineContexts(private val threads: Int) {

    val job = SupervisorJob()

    val dispatcher = lazy { Executors.newFixedThreadPool(threads).asCoroutineDispatcher() }

    val exceptionHandler = lazy {
        CoroutineExceptionHandler { _, e -> BelteTraSupport.INSTANCE.logError("ConsumingError", e) }
    }
}
