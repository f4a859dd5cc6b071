/*
 * Runs a Callable once, as a non-periodic scheduled task that falls due at an absolute wall-clock
 * deadline in milliseconds. Future queries and cancellation go to a ResultFuture built from a
 * GroupDao, which is given this object, the Handler and the callable. run() computes the value and
 * passes it to the completer held in waiter. Both the delay and the ordering are measured against
 * System.currentTimeMillis.
 */
package app.concurrent;

import android.os.Handler;

import androidx.concurrent.futures.b_2;

import i0.ResultFuture;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import app.database2.GroupDao;

import y.TextBindingAdapter;

public final class DelayedTaskFuture implements RunnableScheduledFuture {
    public final AtomicReference waiter = new AtomicReference(null);
    public final long deadline;
    public final Callable callable;
    public final ResultFuture delegate;

    public DelayedTaskFuture(Handler handler, long deadline, Callable callable) {
        this.deadline = deadline;
        this.callable = callable;
        GroupDao groupDao = new GroupDao(this, handler, 4, callable);
        this.delegate = TextBindingAdapter.createFuture(groupDao);
    }

    @Override // java.util.concurrent.Future
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.delegate.cancel(mayInterruptIfRunning);
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        Delayed delayed = (Delayed) other;
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // The earliest deadline sorts first, and an overdue task has a negative delay, so it comes
        // before any pending one.
        return Long.compare(getDelay(timeUnit), delayed.getDelay(timeUnit));
    }

    @Override // java.util.concurrent.Future
    public final Object get() {
        return this.delegate.get();
    }

    @Override // java.util.concurrent.Delayed
    public final long getDelay(TimeUnit timeUnit) {
        // For example, 1500 ms left gives 1 for SECONDS because convert truncates toward zero, and
        // a deadline that has passed gives a negative value.
        return timeUnit.convert(this.deadline - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
    }

    @Override // java.util.concurrent.Future
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override // java.util.concurrent.Future
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    @Override // java.util.concurrent.RunnableScheduledFuture
    public final boolean isPeriodic() {
        return false;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // getAndSet(null) takes the completer and clears it in one step, so a run with no
        // completer stored, or a repeated run, does nothing.
        b_2 completer = (b_2) this.waiter.getAndSet(null);
        if (completer != null) {
            try {
                completer.a(this.callable.call());
            } catch (Exception e) {
                completer.b(e);
            }
        }
    }

    @Override // java.util.concurrent.Future
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
        return this.delegate.future.get(timeout, timeUnit);
    }
}
