/*
 * Declares padding a digit string with a character to a count.
 */
package hr.telleza.android.crypto2;

public interface ValueFormatter {
    String pad(String digitsString, char padChar, int digitsCount);
}
