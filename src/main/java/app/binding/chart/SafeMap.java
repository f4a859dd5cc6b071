/*
 * Holds an entries map, filled either from a component set or by copying another SafeMap into a
 * ConcurrentHashMap.
 */
package app.binding.chart;

import android.support.v4.media.b_2;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class SafeMap {
    /**
     * This is a HashMap when built from a set and a ConcurrentHashMap when copied. The field is
     * final, but the map it refers to stays mutable.
     */
    public final AbstractMap<Object, Object> entries;

    public SafeMap(Set<?> set) {
        HashMap hashMap = new HashMap();
        this.entries = hashMap;
        new HashMap();
        Iterator<?> it = set.iterator();
        // A non-empty set always ends in a thrown exception.
        if (it.hasNext()) {
            Object next = it.next();
            b_2.w(next);
            throw null;
        }
    }

    /**
     * The copy holds the source's mappings as they stand at copy time, and later changes to either
     * map do not reach the other. putAll throws NullPointerException if the source holds a null
     * key or value, because ConcurrentHashMap allows neither.
     */
    public SafeMap(SafeMap safeMap) {
        this.entries = new ConcurrentHashMap();
        ((ConcurrentHashMap) this.entries).putAll(safeMap.entries);
    }
}
