package stringutil;

/**
 * String building for the data-binding mappers' error messages.
 */
public final class StringConcat {
    private StringConcat() {
    }

    /** Returns prefix followed by the string form of value ("null" for null). */
    public static String concatObject(String prefix, Object value) {
        return prefix + value;
    }
}
