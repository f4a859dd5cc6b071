/*
 * Tests a PIN held as a char array for weak patterns: three equal characters in a row, at least
 * three distinct characters, three-step ascending or descending runs, and all characters equal.
 * The helpers are static and compare characters by numeric code, so runs are found in letters as
 * well as in digits.
 */
package hr.telleza.android.crypto2;

import app.secret.ActionListSelectorDialogViewModel;

import java.util.HashSet;

public final class PinStrengthChecker {

    public final boolean validatePin(final char[] pin, final ActionListSelectorDialogViewModel listener) {
        if (pin == null) {
            throw new NullPointerException("pin cannot be null");
        }
        throw null;
    }

    private static boolean hasTripleRepeat(final char[] pin) {
        // Each window of three positions is checked. For "1222" the window at i = 1 finds two
        // equal neighbour pairs and count reaches 3. Arrays shorter than three skip the loop and
        // give false.
        for (int i = 0; i <= pin.length - 3; i++) {
            int count = 1;

            for (int j = i; j < i + 2; j++) {
                if (pin[j] == pin[j + 1]) {
                    count++;
                }
            }

            if (count == 3) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasThreeDistinctChars(final char[] pin) {
        HashSet<Character> uniqueChars = new HashSet<>();
        for (char c : pin) {
            // Duplicates collapse in the set, so "1121" has only two distinct characters and
            // fails.
            uniqueChars.add(c);
        }
        return uniqueChars.size() >= 3;
    }

    private static boolean hasAscendingRun(final char[] pin) {
        for (int i = 0; i < pin.length - 2; i++) {
            // Each character must be exactly one code above the one before it, so "4567" matches
            // at index 0 and "1357" never matches.
            if (pin[i] == pin[i + 1] - 1 && pin[i + 1] == pin[i + 2] - 1) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasDescendingRun(final char[] pin) {
        for (int i = 0; i < pin.length - 2; i++) {
            // The mirror of the ascending test: "9876" matches at index 0 because each step drops
            // by exactly one code.
            if (pin[i] == pin[i + 1] + 1 && pin[i + 1] == pin[i + 2] + 1) {
                return true;
            }
        }
        return false;
    }

    private static boolean allCharsSame(final char[] pin) {
        // Starts at true, so an empty or one-character PIN counts as all the same; &= keeps false
        // once any neighbouring pair differs.
        boolean allSame = true;
        for (int i = 0; i < pin.length - 1; i++) {
            allSame &= pin[i] == pin[i + 1];
        }
        return allSame;
    }
}
