/*
 * Abstract base for a location toolbar binding. It holds the layout's views, which a subclass
 * passes in, together with a settable LBSActivityViewModel, and it tells ViewDataBinding that it
 * observes one local field, so a subclass can register one observable slot.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.lbs.viewmodel.LBSActivityViewModel;
import hr.telleza.android.core.ui.widget.AEToolbarView;

public abstract class LbsToolbarBinding extends ViewDataBinding {
    public LbsToolbarBinding(Object bindingComponent, View root, LinearLayout container, AppCompatButton button, SwitchCompat showOnlyOpen, AEToolbarView toolbar) {
        super(bindingComponent, root, 1);
        this.container = container;
        this.button = button;
        this.showOnlyOpen = showOnlyOpen;
        this.toolbar = toolbar;
    }


    public LBSActivityViewModel viewModel;

    public final LinearLayout container;
    public final AppCompatButton button;
    public final SwitchCompat showOnlyOpen;
    public final AEToolbarView toolbar;

}
