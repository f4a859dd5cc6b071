/*
 * Abstract data-binding base holding an action button, a switch and their frame layout as final
 * fields. The activation view-model field is left null by the constructor.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.prelogin.viewmodel.NewActivationViewModel;

public abstract class SwitchButtonBindingBase extends ViewDataBinding {

    public final AppCompatButton actionButton;
    public final SwitchCompat switchView;
    public final FrameLayout frameLayout;

    public NewActivationViewModel viewModel;

    public SwitchButtonBindingBase(Object _bindingComponent, View _root
        , SwitchCompat switchView, FrameLayout frameLayout
        , AppCompatButton actionButton
    ) {
        // Reserves two observable local field slots, reported to onFieldChange as ids 0 and 1.
        super(_bindingComponent, _root, 2);
        this.switchView = switchView;
        this.frameLayout = frameLayout;
        this.actionButton = actionButton;
    }

}
