/*
 * Creates a new single-thread executor on every invocation, so its tasks run one at a time;
 * nothing here keeps or shuts it down.
 */
package hr.telleza.android.core.ui.prelogin

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal object BasePreloginActivityExecutorProvider : () -> ExecutorService {
    override fun invoke(): ExecutorService {
        return Executors.newSingleThreadExecutor()
    }
}
