package hr.telleza.android.crypto2;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Runs a task off the calling thread; SingleThreadExecutor is the implementation.
 */
public interface TaskSubmitter {
    <T> Future<T> submit(Callable<T> task);
}
