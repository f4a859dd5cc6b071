/*
 * An Executor that queues every runnable onto one worker thread, so tasks run one at a time in
 * submission order.
 */
package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SingleThreadExecutor implements Executor {
    public static volatile SingleThreadExecutor instance;
    /**
     * The worker thread comes from the TaskCanceller factory.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new TaskCanceller());

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.executor.execute(runnable);
    }
}
