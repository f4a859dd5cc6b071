/*
 * Abstract binding base holding an untyped presenter field that subclasses fill from setVariable;
 * both constructors hand ViewDataBinding its root with no observable fields.
 */
package app.databinding.elements;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PresenterBindingBase extends ViewDataBinding {

    public Object presenter;

    public PresenterBindingBase(View view, View presenterView, Object bindingComponent) {
        super(bindingComponent, view, 0);
        this.presenter = presenterView;
    }

    public PresenterBindingBase(Object localFieldObject, View rootView) {
        super(localFieldObject, rootView, 0);
    }
}
