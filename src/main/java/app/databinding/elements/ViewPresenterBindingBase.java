/*
 * Abstract binding base with an untyped presenter field and a separate view stored as rootView,
 * apart from the root given to ViewDataBinding.
 */
package app.databinding.elements;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewPresenterBindingBase extends ViewDataBinding {

    public Object presenter;

    public final View rootView;

    public ViewPresenterBindingBase(View view, View root, Object bindingComponent) {
        super(bindingComponent, view, 0);
        this.rootView = root;
    }
}
