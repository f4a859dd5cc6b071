package hr.telleza.android.crypto2;

import java.util.Set;

/**
 * A property name with the values that mark an emulator. A name without values (valueTwo) counts
 * when the name appears; a name with values (valueOne) counts once per "[name]: [value]" found.
 */
public final class NameGroup {

    public enum Status2 { valueOne, valueTwo }

    public final String name;
    public final Set<String> names;
    public final Status2 kind;

    public NameGroup(String name, Set<String> names) {
        this.name = name;
        this.names = names;
        this.kind = names == null ? Status2.valueTwo : Status2.valueOne;
    }
}
