package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.widget.SnackbarView;

/**
 * Holds the snackbar content view of a floating snackbar.
 */
public abstract class SnackbarBaseBinding extends ViewDataBinding {
    public final SnackbarView snackbarContent;

    public SnackbarBaseBinding(Object bindingComponent, View root, SnackbarView snackbarContent) {
        super(bindingComponent, root, 0);
        this.snackbarContent = snackbarContent;
    }
}
