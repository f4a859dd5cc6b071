package hr.telleza.android.crypto2;

/**
 * Turns the result of a threat scan (or any input) into the value its caller returns.
 */
public interface Converter<T, R> {
    R convert(T value);
}
