/*
 * Abstract binding base that only forwards the binding component and root view to ViewDataBinding,
 * with zero observed fields.
 */
package app.databinding.elements;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SpaceBindingBase extends ViewDataBinding {

    public SpaceBindingBase(Object localFieldObject, View rootView) {
        super(localFieldObject, rootView, 0);
    }
}
