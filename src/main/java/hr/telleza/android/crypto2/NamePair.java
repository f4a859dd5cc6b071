/*
 * Immutable pair of strings with value equality: two pairs are equal when both fields match, nulls
 * included, and hashCode agrees with that.
 */
package hr.telleza.android.crypto2;

import java.util.Objects;

public final class NamePair {

    public final String first;
    public final String second;

    public NamePair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        // The exact class comparison means no object of another type ever equals a pair.
        if (o == null || NamePair.class != o.getClass()) {
            return false;
        }

        NamePair obj = (NamePair) o;
        return Objects.equals(first, obj.first) && Objects.equals(second, obj.second);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(first, second);
    }

}
