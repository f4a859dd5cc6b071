/*
 * Contract for adding, detecting and splitting off a fixed string suffix.
 */
package hr.telleza.android.crypto2;

public interface SuffixPolicy {

    String addSuffix(String value);

    NamePair split(String value);

    boolean isSuffixed(String value);
}
