/*
 * Abstract binding base for a layout with one Material switch. It keeps the switch view and an
 * AEInputSwitchViewModel slot for a concrete subclass.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.ui.switches.AEInputSwitchViewModel;

public abstract class ElementAeInputSwitchVmBinding extends ViewDataBinding {
    @NonNull
    public final SwitchMaterial switchView;

    public AEInputSwitchViewModel mViewModel;

    public ElementAeInputSwitchVmBinding(Object _bindingComponent, View _root, SwitchMaterial switchView) {
        // Registers zero observed local fields.
        super(_bindingComponent, _root, 0);
        this.switchView = switchView;
    }
}
