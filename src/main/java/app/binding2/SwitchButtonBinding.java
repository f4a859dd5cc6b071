/*
 * Abstract binding for a recovery screen row holding a toggle switch and a button, with the
 * recovery model kept in viewModel.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.core.ui.prelogin.viewmodel.RecoveryViewModel;

public abstract class SwitchButtonBinding extends ViewDataBinding {
    public final AppCompatButton button;
    public final SwitchCompat toggle;
    public RecoveryViewModel viewModel;

    public SwitchButtonBinding(Object obj, View view, SwitchCompat switchCompat, AppCompatButton appCompatButton) {
        // Declares two observed local fields to the base. The switch parameter comes before the
        // button.
        super(obj, view, 2);
        this.toggle = switchCompat;
        this.button = appCompatButton;
    }
}
