/*
 * Applies one fixed suffix given at construction: addSuffix appends it only when missing,
 * isSuffixed tests for it, and split returns the unsuffixed and suffixed forms together.
 */
package hr.telleza.android.crypto2;

public final class SuffixPolicyImpl implements SuffixPolicy {

    private final String suffix;

    public SuffixPolicyImpl(String suffix) {
        this.suffix = suffix;
    }

    @Override
    public final boolean isSuffixed(String value) {
        return endsWithSuffix(value);
    }

    @Override
    public final String addSuffix(String value) {
        // With suffix "_x", "a" becomes "a_x" and "a_x" stays "a_x"; an empty suffix matches every
        // value, so nothing is ever appended.
        if (endsWithSuffix(value)) {
            return value;
        }

        StringBuilder sb = new StringBuilder(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * Returns the value without and with the suffix.
     */
    @Override
    public final NamePair split(String value) {
        // With suffix "_x", both "a_x" and "a" give the pair ("a", "a_x").
        if (endsWithSuffix(value)) {
            String base = value.substring(0, value.length() - suffix.length());
            return new NamePair(base, value);
        }

        StringBuilder sb = new StringBuilder(value);
        sb.append(suffix);

        return new NamePair(value, sb.toString());
    }

    private boolean endsWithSuffix(String value) {
        return value.endsWith(suffix);
    }
}
