/*
 * Abstract binding base for a tabbed screen. It holds a frame container and a TabLayout, plus a
 * TabGroupViewModel slot for the concrete subclass.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import app.ae.tabs.TabGroupViewModel;

public abstract class TabsBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TabLayout tabLayout;

    public TabGroupViewModel mViewModel;

    public TabsBinding(Object _bindingComponent, View _root, FrameLayout container, TabLayout tabLayout) {
        // Registers zero observed local fields.
        super(_bindingComponent, _root, 0);

        this.container = container;
        this.tabLayout = tabLayout;
    }
}
