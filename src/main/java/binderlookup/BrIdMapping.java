package binderlookup;

import android.util.SparseArray;

/**
 * Names of the data-binding variables that the adaptive-engine layouts declare, keyed by the
 * variable ids their binding classes compare against in setVariable.
 */
public final class BrIdMapping {
    public static final SparseArray<String> idToName = new SparseArray<>(3);

    static {
        idToName.put(0, "_all");
        idToName.put(11, "presenter");
        idToName.put(14, "viewModel");
    }

    private BrIdMapping() {
    }
}
