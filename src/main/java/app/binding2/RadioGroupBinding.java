/*
 * Abstract binding that exposes a radio group and keeps its radios model in viewModel.
 */
package app.binding2;

import android.view.View;
import android.widget.RadioGroup;

import androidx.databinding.ViewDataBinding;

import app.adaptive.bindings.RadiosVm;

public abstract class RadioGroupBinding extends ViewDataBinding {
    public final RadioGroup radioGroup;
    public RadiosVm viewModel;

    public RadioGroupBinding(Object obj, View view, RadioGroup radioGroup2) {
        // Declares one observed local field to the base.
        super(obj, view, 1);
        this.radioGroup = radioGroup2;
    }
}
