/*
 * Abstract base binding holding a toolbar, a frame container and the root linear layout, supplied
 * by a subclass, with no observed local fields.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

abstract public class ToolbarContainerBinding extends ViewDataBinding {

    public final FrameLayout frameContainer;

    public final LinearLayout rootLayout;
    public final Toolbar toolbar;

    public ToolbarContainerBinding(
            Object componentObj, View view, FrameLayout frameContainer,
            LinearLayout rootLayout, Toolbar toolbar
    ) {
        super(componentObj, view, 0);

        this.frameContainer = frameContainer;
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
    }
}
