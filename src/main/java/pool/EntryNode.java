package pool;

import java.util.List;

/**
 * One key's entry in a circular doubly linked list with a head sentinel. A new node links to
 * itself, so unlinking it before it is inserted changes nothing.
 */
public class EntryNode {
    public final Object key;
    public List<Object> values;
    public EntryNode prev = this;
    public EntryNode next = this;

    public EntryNode(Object key) {
        this.key = key;
    }
}
