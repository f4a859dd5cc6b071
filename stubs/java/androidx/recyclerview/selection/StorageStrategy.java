/*
 * Stand-in for part of androidx.recyclerview:recyclerview-selection (not served by the registry); see SelectionTracker.
 * Selections are not saved across configuration changes here, so a strategy only names the key type.
 */
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;

/** How the selection is saved with the instance state. */
public abstract class StorageStrategy<K> {
    private final Class<K> type;

    StorageStrategy(Class<K> type) { this.type = type; }

    @NonNull
    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<String>(String.class) {};
    }
}
