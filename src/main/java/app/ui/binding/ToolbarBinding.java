/*
 * Declares a single AEToolbarView reference for a toolbar layout, with no view model slot and no
 * observable slots, assigned once in the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.widget.AEToolbarView;

public abstract class ToolbarBinding extends ViewDataBinding {

    @NonNull
    public final AEToolbarView toolbar;

    public ToolbarBinding(Object _bindingComponent, View _root, @NonNull AEToolbarView toolbar) {
        super(_bindingComponent, _root, 0);
        this.toolbar = toolbar;
    }
}
