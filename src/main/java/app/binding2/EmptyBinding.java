/*
 * Abstract base for bindings with no observed fields, passing NONE, zero, as the local field
 * count.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class EmptyBinding extends ViewDataBinding {
    public static final int NONE;

    static {
        NONE = 0;
    }

    public EmptyBinding(Object componentObj, View view) {
        super(componentObj, view, NONE);
    }
}
