package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * The container that the horizontal progress bars element fills with one bar per item.
 */
public abstract class HorizontalProgressBarsBinding extends ViewDataBinding {
    public final LinearLayout container;

    public HorizontalProgressBarsBinding(Object bindingComponent, View root, LinearLayout container) {
        super(bindingComponent, root, 0);
        this.container = container;
    }
}
