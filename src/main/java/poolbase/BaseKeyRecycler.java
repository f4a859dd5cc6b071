package poolbase;

import java.util.ArrayDeque;
import java.util.Queue;

/** Keeps up to 20 spare keys for reuse, so lookups do not allocate a key each time. */
public abstract class BaseKeyRecycler {
    private final Queue<Object> keys = new ArrayDeque<>();

    protected abstract Object create();

    public Object get() {
        Object key = keys.poll();
        return key != null ? key : create();
    }

    public void offer(Object key) {
        if (keys.size() < 20) {
            keys.offer(key);
        }
    }
}
