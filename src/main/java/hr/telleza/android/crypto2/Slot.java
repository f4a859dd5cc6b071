package hr.telleza.android.crypto2;

/**
 * Receives a value handed on by a scan, such as the set of detected threats.
 */
public interface Slot<T> {
    void put(T value);
}
