package locks;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/** A lock for one key, with the count of threads that acquired it and have not released it. */
public class KeyLock {
    public final Lock lock = new ReentrantLock();
    public int interestedThreads;
}
