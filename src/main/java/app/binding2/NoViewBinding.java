/*
 * Abstract binding that keeps only the root view and tracks no observable fields.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class NoViewBinding extends ViewDataBinding {

    public static final int DEFAULT_ID = 0;

    public NoViewBinding(final Object bindingComponent, final View root) {
        super(bindingComponent, root, 0);
    }
}
