/*
 * Abstract binding base that passes the binding component and root view to ViewDataBinding with no
 * observable fields and adds nothing else.
 */
package app.databinding.elements;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SpaceSecondaryBindingBase extends ViewDataBinding {

    public SpaceSecondaryBindingBase(Object localFieldObject, View rootView) {
        super(localFieldObject, rootView, 0);
    }
}
