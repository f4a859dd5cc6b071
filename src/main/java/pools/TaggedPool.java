package pools;

import java.util.ArrayDeque;
import java.util.Queue;

/** Keeps released objects for reuse, up to the given number. */
public class TaggedPool {
    private final int capacity;
    private final Queue<Object> items = new ArrayDeque<>();

    public TaggedPool(int capacity) {
        this.capacity = capacity;
    }

    public Object poll() {
        synchronized (items) {
            return items.poll();
        }
    }

    public void offer(Object item) {
        synchronized (items) {
            if (items.size() < capacity) {
                items.offer(item);
            }
        }
    }
}
