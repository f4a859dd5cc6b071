/*
 * Declares a final class with no members, so it holds nothing to read.
 */
package hr.telleza.android.crypto2;

public final class KeyContainerConstants {
}
