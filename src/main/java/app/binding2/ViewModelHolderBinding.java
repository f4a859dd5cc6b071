/*
 * Abstract base binding that holds only a SeparatorViewModel field, with no views and no observed
 * local fields.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.adaptive.bindings.SeparatorViewModel;

abstract public class ViewModelHolderBinding extends ViewDataBinding {
    public SeparatorViewModel viewModel;

    public ViewModelHolderBinding(Object componentObj, View view) {
        super(componentObj, view, 0);
    }
}
