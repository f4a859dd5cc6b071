/*
 * Named, ordered group of KeyEntry objects. The entry list exists from construction and is handed
 * out live, so callers add entries through getEntries.
 */
package hr.telleza.android.crypto2;

import java.util.ArrayList;
import java.util.List;

public final class KeyGroup {

    private String name;
    private List<KeyEntry> entries;

    public final String getName() {

        return name;
    }

    public final void setName(String name) {

        this.name = name;
    }

    public KeyGroup() {

        super();
        this.entries = new ArrayList<>();
    }

    public final List<KeyEntry> getEntries() {

        return this.entries;
    }
}
