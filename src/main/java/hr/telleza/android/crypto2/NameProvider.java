package hr.telleza.android.crypto2;

import java.util.Set;

/**
 * Supplies the names that a check compares against its signatures.
 */
public interface NameProvider {
    Set<String> provideNames();
}
