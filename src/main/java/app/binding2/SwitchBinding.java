/*
 * Abstract base for a switch row binding that holds its container, a SwitchMaterial and a
 * FilterGroupView model. Subclasses must implement setViewModel, and the base declares one
 * observable local field.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import filter.FilterGroupView;

public abstract class SwitchBinding extends ViewDataBinding {
    public SwitchBinding(Object bindingComponent, View root, LinearLayout container, SwitchMaterial toggleSwitch) {
        super(bindingComponent, root, 1);
        this.container = container;
        this.toggleSwitch = toggleSwitch;
    }

    public abstract void setViewModel(FilterGroupView viewModel);

    public FilterGroupView viewModel;

    public final LinearLayout container;
    public final SwitchMaterial toggleSwitch;

}
