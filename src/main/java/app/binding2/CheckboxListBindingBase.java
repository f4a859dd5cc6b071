package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import filter.FilterGroupView;

/**
 * A filter group: the switch that selects the whole group and the list of its checkboxes.
 */
public abstract class CheckboxListBindingBase extends ViewDataBinding {
    public final LinearLayout checkboxList;
    public final SwitchMaterial toggleSwitch;
    public FilterGroupView viewModel;

    public CheckboxListBindingBase(Object bindingComponent, View root, LinearLayout checkboxList, SwitchMaterial toggleSwitch) {
        super(bindingComponent, root, 1);
        this.checkboxList = checkboxList;
        this.toggleSwitch = toggleSwitch;
    }

    public abstract void setViewModel(FilterGroupView viewModel);
}
