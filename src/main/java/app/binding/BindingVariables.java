/*
 * Maps int ids 0 through 14, one per entry with no gaps, to variable name strings in a single
 * SparseArray that the static initializer fills when the class is first initialized.
 */
package app.binding;

import android.util.SparseArray;

/**
 * Data-binding variable names keyed by their int id, as they can be referenced in data-binding layouts.
 */
public abstract class BindingVariables {
    /**
     * Capacity 15 matches the 15 entries put below. Because the type is raw, get returns Object,
     * so a reader must cast the result to String.
     */
    public static final SparseArray variableNames = new SparseArray(15);

    static {
        variableNames.put(0, "_all");
        variableNames.put(1, "action");
        variableNames.put(2, "cardViewPage");
        variableNames.put(3, "chartData");
        variableNames.put(4, "fileName");
        variableNames.put(5, "holder");
        variableNames.put(6, "item");
        variableNames.put(7, "overlayMessageMarginEnd");
        variableNames.put(8, "pinError");
        variableNames.put(9, "poiItem");
        variableNames.put(10, "presenter");
        variableNames.put(11, "productViewPage");
        variableNames.put(12, "progressStep");
        variableNames.put(13, "viewModel");
        variableNames.put(14, "viewPageOverlay");
    }
}
