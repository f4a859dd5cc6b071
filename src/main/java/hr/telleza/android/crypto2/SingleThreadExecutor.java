package hr.telleza.android.crypto2;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One shared background thread for probes that must not run network I/O on the main thread.
 */
public final class SingleThreadExecutor implements TaskSubmitter {

    private static final SingleThreadExecutor instance = new SingleThreadExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static SingleThreadExecutor getInstance() {
        return instance;
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }
}
