/*
 * Abstract binding base that hands the binding component and root to ViewDataBinding, with no
 * observable local fields, and keeps one LinearLayout for subclasses as container.
 */
package app.databinding.elements;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class LinearContainerBindingBase extends ViewDataBinding {

    public final LinearLayout container;

    public LinearContainerBindingBase(Object localFieldObject, View rootView, LinearLayout container) {
        super(localFieldObject, rootView, 0);
        this.container = container;
    }
}
