package app.binding.toggle;

/**
 * Holds a value that can be taken only once; later calls return null.
 */
public final class SingleUseValue<T> {
    public final T value;
    public boolean consumed;

    public SingleUseValue(T value) {
        this.value = value;
    }

    public final T take() {
        // The assignment yields true, so only the first call returns value.
        return consumed ? null : ((consumed = true) ? value : null);
    }
}
