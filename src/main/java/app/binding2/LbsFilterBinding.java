/*
 * Binds an LBS filter screen to an LBSActivityViewModel. The search button is enabled only while
 * the view model's visiblePois list is non-empty, and two buttons run cancel and apply actions.
 * The list is observed as local field 0, so adding or removing items sets bit 1 and re-evaluates
 * the enabled state on the next pass. Clicks go through two ClickListeners into onClick, which
 * logs an analytics event and then writes to the view model's LiveData fields.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.analytics.EventTracker;

import callbacks2.ClickHandler;
import callbacks2.ClickListener;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.lbs.viewmodel.LBSActivityViewModel;
import hr.telleza.android.core.ui.widget.AEToolbarView;

public final class LbsFilterBinding extends LbsToolbarBinding implements ClickHandler {

    /**
     * Views without binding tags are mapped by id to array slots 3 through 7.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.lbs_filter, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.show_only_open, 6);
        sViewsWithIds.put(R.id.buttons, 7);
    }
    /**
     * Assigned here from slot 2, not passed to the superclass like the other views.
     */
    public final AppCompatButton searchButton;
    // listeners
    public final ClickListener mCallback19;
    public final ClickListener mCallback18;
    /**
     * Bit 1 marks a visiblePois change, bit 2 a new view model, and bit 4 a full invalidation.
     */
    public long mDirtyFlags = -1L;

    public LbsFilterBinding(final View root, final DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private LbsFilterBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root
            , (LinearLayout) bindings[4]
            , (AppCompatButton) bindings[1]
            , (SwitchCompat) bindings[6]
            , (AEToolbarView) bindings[3]
            );
        final LinearLayout buttons = (LinearLayout) bindings[7];
        final AppCompatTextView title = (AppCompatTextView) bindings[5];
        final LinearLayout container = (LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.button.setTag(null);
        container.setTag(null);
        this.searchButton = (AppCompatButton) bindings[2];
        this.searchButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback19 = new ClickListener(2, 0, this);
        // The button in slot 1 gets source id 1 (cancel) and the search button gets source id 2
        // (apply) in executeBindings.
        mCallback18 = new ClickListener(1, 0, this);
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
        if (14 == variableId) {
            // Unlike the other bits, setting a model (bit 2) does not re-attach the click
            // listeners, because those depend only on bit 4.
            this.viewModel = (LBSActivityViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 2;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the visiblePois list registered in executeBindings.
                return onChangeViewModelVisiblePois((ObservableArrayList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelVisiblePois(ObservableArrayList ViewModelVisiblePois, int fieldId) {
        // List mutations reach this method with field id 0, so any add, remove or replace sets bit
        // 1.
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
        LBSActivityViewModel viewModel = this.viewModel;
        ObservableArrayList viewModelVisiblePois = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelVisiblePoisSize0 = false;
        int viewModelVisiblePoisSize = 0;

        if ((dirtyFlags & 7) != 0) {


                if (viewModel != null) {
                    // read viewModel.visiblePois
                    viewModelVisiblePois = viewModel.visiblePois;
                }
            // Re-registers on the current list and unregisters the old one, so a new view model's
            // list drives the button from then on.
            updateRegistration(0, viewModelVisiblePois);


                if (viewModelVisiblePois != null) {
                    // read viewModel.visiblePois.size()
                    viewModelVisiblePoisSize = viewModelVisiblePois.size();
                }


                // read viewModel.visiblePois.size() > 0
                androidxDatabindingViewDataBindingSafeUnboxViewModelVisiblePoisSize0 = (viewModelVisiblePoisSize) > (0);
        }
        // The listeners do not depend on the model, so they are attached only on a full
        // invalidation.
        if ((dirtyFlags & 4) != 0) {

            this.button.setOnClickListener(mCallback18);
            this.searchButton.setOnClickListener(mCallback19);
        }
        if ((dirtyFlags & 7) != 0) {

            this.searchButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelVisiblePoisSize0);
        }
    }

    @Override
    public final void onClick(View callbackArg_0, int sourceId) {
        // Each case reads viewModel at click time and does nothing while no model is set.
        switch(sourceId) {
            case 1: {
                LBSActivityViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    EventTracker.trackEvent(viewModel.getApp().getEventTracker(), "lbsFilterCancel", null, 6);


                    // Cancel logs its event first and then sets errorMessage to TRUE; setValue
                    // needs the main thread, which is where click callbacks run.
                    viewModel.errorMessage.setValue(Boolean.TRUE);
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                LBSActivityViewModel viewModel = this.viewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    EventTracker.trackEvent(viewModel.getApp().getEventTracker(), "lbsFilterApply", null, 6);


                    // Apply logs its event, sets status, then publishes the current visiblePois
                    // list to countries.
                    viewModel.status.setValue(Boolean.TRUE);


                    viewModel.countries.setValue(viewModel.visiblePois);


                    // read viewModel.openFilter
                    MutableLiveData viewModelOpenCurrent = viewModel.openFilter;
                    java.lang.Boolean viewModelOpenCurrentGetCurrent = (java.lang.Boolean) viewModelOpenCurrent.getValue();
                    if (viewModelOpenCurrentGetCurrent != null) {
                        viewModelOpenCurrentGetCurrent.booleanValue();
                    }


                    // openFilter ends up holding the view model's refreshing value.
                    viewModelOpenCurrent.setValue(viewModel.refreshing);
                }
                break;
            }
        }
    }
}
