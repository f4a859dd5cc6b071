/*
 * Abstract binding base that passes the binding component and root view to ViewDataBinding with no
 * observed fields, and keeps one ConstraintLayout child for subclasses as container.
 */
package app.databinding.elements;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintBindingBase extends ViewDataBinding {

    public final ConstraintLayout container;

    public ConstraintBindingBase(Object localFieldObject, View rootView, ConstraintLayout container) {
        super(localFieldObject, rootView, 0);
        this.container = container;
    }
}
