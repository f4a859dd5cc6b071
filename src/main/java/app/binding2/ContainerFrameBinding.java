/*
 * Abstract data binding base that holds a LinearLayout container and a FrameLayout and observes no
 * local fields; GroupLoaderBinding is a subclass that fills both views.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ContainerFrameBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final FrameLayout frame;

    public ContainerFrameBinding(
            Object bindingComponent,
            View root,
            LinearLayout container,
            FrameLayout frame
    ) {

        super(bindingComponent, root, 0);
        this.container = container;
        this.frame = frame;
    }
}
