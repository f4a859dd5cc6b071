/*
 * Binds a filter-group row so its switch reflects the FilterGroupView's selectGroup
 * ObservableBoolean. Setting the view model or invalidating sets dirty bits and requests a rebind.
 * executeBindings re-reads selectGroup, re-registers a listener on it as local field 0, and writes
 * its value to the switch. When the observable changes, onFieldChange sets bit 1 so that the next
 * pass updates the switch again.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.google.android.material.switchmaterial.SwitchMaterial;

import dem2.droid.rs.erste.R;

import filter.FilterGroupView;

public final class CheckboxListBinding extends CheckboxListBindingBase {

    /**
     * Only checkbox_list has no binding tag, so its id is mapped to array slot 2.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checkbox_list, 2);
    }
    /**
     * Bit 1 marks a selectGroup change, bit 2 a new view model, and bit 4 a full invalidation.
     */
    public long mDirtyFlags = -1L;

    public CheckboxListBinding(final View root, final DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private CheckboxListBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root
            , (LinearLayout) bindings[2]
            , (SwitchMaterial) bindings[1]
            );
        final LinearLayout rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        this.toggleSwitch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (11 == variableId) {
            // Variable id 11 goes through setViewModel so that the flag and notify steps are
            // shared with direct callers.
            setViewModel((FilterGroupView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(final FilterGroupView ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 2;
        }
        // Tells observers of this binding that property 11 changed, then schedules executeBindings
        // instead of running it inline.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the selectGroup registration made in executeBindings; no other local
        // fields exist, so every other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSelectGroup((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectGroup(ObservableBoolean ViewModelSelectGroup, int fieldId) {
        // Field id 0 is the whole-object change that ObservableBoolean sends on set(); returning
        // true lets the library request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FilterGroupView viewModel = this.viewModel;
        ObservableBoolean viewModelSelectGroup = null;
        boolean viewModelSelectGroupGet = false;

        // Any of the three bits refreshes the switch, so a model swap and a value flip take the
        // same path.
        if ((dirtyFlags & 7) != 0) {


                if (viewModel != null) {
                    // read viewModel.selectGroup
                    viewModelSelectGroup = viewModel.getSelectGroup();
                }
                // Registers on the current observable and drops any earlier one. Passing null,
                // when there is no view model, just unregisters, so a replaced model stops driving
                // the switch.
                updateRegistration(0, viewModelSelectGroup);


                if (viewModelSelectGroup != null) {
                    // read viewModel.selectGroup.get()
                    viewModelSelectGroupGet = viewModelSelectGroup.get();
                }
        }
        if ((dirtyFlags & 7) != 0) {

            // A missing view model or observable leaves the value false, which unchecks the
            // switch.
            CompoundButtonBindingAdapter.setChecked(this.toggleSwitch, viewModelSelectGroupGet);
        }
    }
}
