/*
 * Keeps a RadioGroup's checked button in step with the view model's selectedIndex LiveData.
 * setVariable stores the view model and marks bit 0x2. executeBindings reads selectedIndex and
 * registers it as local field 0, so later changes arrive through onFieldChange as bit 0x1; it then
 * sets the group's checked button from the value. The two-way listener is attached only on a full
 * rebind (bit 0x4).
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RadioGroupBindingAdapter;

import app.binding.toggle.SingleLiveEvent;
import dem2.droid.rs.erste.R;
import hr.telleza.android.core.ui.prelogin.dialogs.LanguagePickerDialogViewModel;

public final class LanguagePickerBindingImpl extends LanguagePickerBinding {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 2 and 3 are found by view id; slots 0 and 1, the root layout and the radio group,
        // come from binding tags.
        sViewsWithIds.put(R.id.arrow, 2);
        sViewsWithIds.put(R.id.title, 3);
    }

    /**
     * Created once per binding and attached to the radio group in executeBindings on a full
     * rebind.
     */
    public final TwoWayListener languageGroupandroidCheckedButtonAttrChanged = new TwoWayListener(this, 1);

    /**
     * Bit 0x1 marks a selectedIndex change, 0x2 a new view model and 0x4 a full rebind.
     */
    public long dirtyFlags = -1;

    public LanguagePickerBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LanguagePickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (RadioGroup) bindings[1]
        );
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.languageGroup.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids other than 14 return false and leave the flags unchanged.
        if (14 == variableId) {
            viewModel = (LanguagePickerDialogViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the selectedIndex registration, is watched; any other id reports no
        // change.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelSelectedIndex((SingleLiveEvent) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelSelectedIndex(SingleLiveEvent ViewModelSelectedIndex, int fieldId) {
        // fieldId 0 stands for any change to the observed value; returning true makes
        // ViewDataBinding schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        LanguagePickerDialogViewModel viewModel = this.viewModel;
        int viewModelSelectedIndexAndroidxLifecycleLiveDataGetValueIntegerViewDataBindingSafeUnboxViewModelSelectedIndex = 0;
        androidx.lifecycle.LiveData viewModelSelectedIndex = null;

        // Any of the three bits triggers the read. With a null view model or a null LiveData
        // value, safeUnbox yields 0, so 0 is passed as the checked button id.
        if ((dirtyFlags & 0x7L) != 0) {

            if (viewModel != null) {
                // read viewModel.selectedIndex
                viewModelSelectedIndex = viewModel.selectedIndex;
            }
            // Registering null drops any earlier LiveData, so replacing the view model stops
            // updates from the old one.
            updateLiveDataRegistration(0, viewModelSelectedIndex);

            // read the current selected index
            java.lang.Integer viewModelSelectedIndexAndroidxLifecycleLiveDataGetValue = (viewModelSelectedIndex != null) ? (Integer) viewModelSelectedIndex.getValue() : null;

            viewModelSelectedIndexAndroidxLifecycleLiveDataGetValueIntegerViewDataBindingSafeUnboxViewModelSelectedIndex = ViewDataBinding.safeUnbox(viewModelSelectedIndexAndroidxLifecycleLiveDataGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // setCheckedButton calls check only when the value differs from the group's current
            // checked id, so a rebind with the same value leaves the group as it is.
            RadioGroupBindingAdapter.setCheckedButton(this.languageGroup, viewModelSelectedIndexAndroidxLifecycleLiveDataGetValueIntegerViewDataBindingSafeUnboxViewModelSelectedIndex);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The first listener argument is null, so only the inverse listener is set; attaching
            // it only on 0x4 avoids replacing it on every value change.
            RadioGroupBindingAdapter.setListeners(this.languageGroup, null, languageGroupandroidCheckedButtonAttrChanged);
        }
    }

}
