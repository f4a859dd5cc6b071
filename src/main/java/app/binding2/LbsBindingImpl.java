/*
 * Binds the location screen's main layout to an LBSActivityViewModel. The dirty bits are 0x1 for
 * the view model's loading LiveData, 0x2 for a new view model and 0x4 for a full rebind;
 * executeBindings clears them under the lock and updates only the views whose masks match. The
 * progress indicator follows loading, and the tab layout gets a listener built around a shared
 * BindingTarget that holds the view model. The two buttons route clicks through onClick, which
 * logs a tap event and posts a value to the view model.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.analytics.EventTracker;
import app.action.AppUtils;
import app.binding.toggle.SingleLiveEvent;

import callbacks2.ClickHandler;
import callbacks2.ClickListener;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.lbs.viewmodel.LBSActivityViewModel;
import hr.telleza.android.core.ui.widget.lbs.LBSDetailsView;
import hr.telleza.android.core.ui.widget.lbs.LBSSearchView;

public final class LbsBindingImpl extends LbsMainBinding implements ClickHandler {

    /**
     * Created when first needed and then reused; its target is replaced by the current view model
     * on each rebind that sees bit 0x2 or 0x4.
     */
    public BindingTarget lbsHandler;
    public long mDirtyFlags = -1L;
    public final ClickListener detailsClickListener, locateMeClickListener;

    public LbsBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Seventeen slots. Slots 5 to 16 come from sViewsWithIds, while slots 0 to 4, including
        // fab at 1 and tabs at 2, have no entry there.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private LbsBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[9],
                (LBSDetailsView) bindings[15],
                (LBSSearchView) bindings[14],
                (FloatingActionButton) bindings[1],
                (FrameLayout) bindings[16],
                (LinearProgressIndicator) bindings[3],
                (CoordinatorLayout) bindings[0],
                (AppCompatButton) bindings[4],
                (TabLayout) bindings[2],
                (Toolbar) bindings[8],
                (LinearLayout) bindings[7]);

        this.fab.setTag(null);
        this.progressIndicator.setTag(null);
        this.coordinator.setTag(null);
        this.actionButton.setTag(null);
        this.tabs.setTag(null);

        setRootTag(root);

        // Listener ids select the onClick case: 2 for the action button and 1 for the fab.
        this.detailsClickListener = new ClickListener(2, 0, this);
        this.locateMeClickListener = new ClickListener(1, 0, this);

        invalidateAll();
    }

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.lbs_map, 5);
        sViewsWithIds.put(R.id.map_container, 6);
        sViewsWithIds.put(R.id.toolbar_container, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.background, 9);
        sViewsWithIds.put(R.id.tabs_container, 10);
        sViewsWithIds.put(R.id.tab_map, 11);
        sViewsWithIds.put(R.id.tab_list, 12);
        sViewsWithIds.put(R.id.guideline, 13);
        sViewsWithIds.put(R.id.lbs_search, 14);
        sViewsWithIds.put(R.id.lbs_details, 15);
        sViewsWithIds.put(R.id.navigation_button_container, 16);

    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the loading LiveData, is observed; a whole-value change (fieldId 0) sets
        // bit 0x1, and anything else returns false.
        switch (localFieldId) {
            case 0: {
                SingleLiveEvent loading = (SingleLiveEvent) object;
                boolean changed = false;
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 1L;
                        changed = true;
                    }
                }
                return changed;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Variable id 14 stores the view model, sets bit 0x2, notifies property 14 and schedules a
        // rebind; any other id returns false.
        boolean variableSet = true;
        if (14 == variableId) {
            this.viewModel = (LBSActivityViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onClick(View view, int method) {
        // Both cases do nothing without a view model. Otherwise they record a tap under a fixed
        // event name with the app's EventTracker, then set Boolean.TRUE on a view model LiveData:
        // mapState for the fab and mapItems for the action button.
        switch (method) {
            case 1: {
                LBSActivityViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    EventTracker.trackTap(viewModel.getApp().getEventTracker(), "lbsLocateMe", null, 6);
                    viewModel.mapState.setValue(Boolean.TRUE);
                }
                return;
            }
            case 2: {
                LBSActivityViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    EventTracker.trackTap(viewModel.getApp().getEventTracker(), "lbsPoiDetailNavigation", null, 6);

                    viewModel.mapItems.setValue(Boolean.TRUE);
                }
                return;
            }
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        LBSActivityViewModel viewModel = this.viewModel;
        // Mask 7 covers all three bits, so the loading value is re-read and re-registered on any
        // change.
        long loadingFlags = 7L & dirtyFlags;
        Boolean loadingGet = null;
        BindingTarget lbsHandlerInternal;

        if (loadingFlags != 0L) {
            // The handler is built only when the view model changed or a full rebind runs. On a
            // loading-only change it stays null, but it is not used, because the tab listener
            // below also needs bit 0x2 or 0x4.
            if ((dirtyFlags & 6L) != 0L && viewModel != null) {
                lbsHandlerInternal = this.lbsHandler;
                if (lbsHandlerInternal == null) {
                    lbsHandlerInternal = new BindingTarget(0);
                    this.lbsHandler = lbsHandlerInternal;
                }
                lbsHandlerInternal.target = viewModel;
            } else {
                lbsHandlerInternal = null;
            }

            LiveData loadingData;
            if (viewModel != null) {
                loadingData = viewModel.loading;
            } else {
                loadingData = null;
            }
            // Re-registering slot 0 moves observation to the current view model's loading
            // LiveData, or clears it when there is no view model.
            updateLiveDataRegistration(0, loadingData);
            if (loadingData != null) {
                loadingGet = (Boolean) loadingData.getValue();
            }
        } else {
            lbsHandlerInternal = null;
        }

        // Click listeners are set only on the full rebind.
        if ((4L & dirtyFlags) != 0L) {
            this.fab.setOnClickListener(locateMeClickListener);
            this.actionButton.setOnClickListener(detailsClickListener);
        }
        if (loadingFlags != 0L) {
            AppUtils.setVisibleOrGone(progressIndicator, loadingGet);
        }
        if ((dirtyFlags & 6L) != 0L) {
            // With no view model, the handler passed here is null.
            AppUtils.addTabSelectedListener(tabs, lbsHandlerInternal);
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 alone reaches every block, since masks 7 and 6 both include it.
            mDirtyFlags = 4L;

        }
        requestRebind();
    }

}
