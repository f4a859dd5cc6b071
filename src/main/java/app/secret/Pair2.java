/*
 * Immutable pair of two values with value-based equality and hashing, so pairs can serve as map
 * keys or set members when their elements can.
 */
package app.secret;

public final class Pair2<F, S> {
    public final F first;
    public final S second;

    public Pair2(final F first, final S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Pair2 pair = (Pair2) o;

        // Compares each field with null handling: two null firsts match, a null and a non-null
        // don't. Type arguments are erased, so only the runtime class and the field values count.
        if (first != null ? !first.equals(pair.first) : pair.first != null) return false;
        return second != null ? second.equals(pair.second) : pair.second == null;
    }

    @Override
    public final int hashCode() {
        // Example: Pair2(null, "a") hashes to 31*0 + 97 = 97, and equal pairs give equal hashes.
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "Pair{" +
                "first=" + first +
                ", second=" + second +
                '}';
    }
}
