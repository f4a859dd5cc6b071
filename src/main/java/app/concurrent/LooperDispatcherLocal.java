/*
 * Gives each thread an executor tied to its own Looper, computed on the first get: the shared
 * main-thread executor on the main thread, or a new Handler-backed one on other looper threads.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import app.messages.LogTags;

public final class LooperDispatcherLocal extends ThreadLocal {
    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        HandlerExecutor executor;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executor = LogTags.mainThreadExecutor();
        } else if (Looper.myLooper() != null) {
            executor = new HandlerExecutor(new Handler(Looper.myLooper()));
        } else {
            // A thread without a Looper gets null.
            executor = null;
        }
        return executor;
    }
}
