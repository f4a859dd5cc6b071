package network;

import android.util.SparseArray;

import app.binding.BindingVariables;

/**
 * Data-binding variable names by id for the app module: the variable ids are one table for the
 * whole app, so this is the table in BindingVariables.
 */
public final class BrIdRegistry {
    public static final SparseArray brIdToName = BindingVariables.variableNames;

    private BrIdRegistry() {
    }
}
