/*
 * Abstract data-binding base for a layout with one action button. It keeps the button view and a
 * ButtonViewModel slot for a concrete subclass to fill and read.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import app.adaptive.bindings.ButtonViewModel;

public abstract class ActionBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatButton actionButton;

    public ButtonViewModel mViewModel;

    public ActionBinding(Object _bindingComponent, View _root, AppCompatButton actionButton) {
        // Passes zero as the count of observed local fields, so this base registers none itself.
        super(_bindingComponent, _root, 0);
        this.actionButton = actionButton;
    }
}
