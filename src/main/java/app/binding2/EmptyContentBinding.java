/*
 * Base binding for a layout with no bound variables; it reserves no observable fields.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyContentBinding extends ViewDataBinding {
    public EmptyContentBinding(Object obj, View view) {
        super(obj, view, 0);
    }
}
