/*
 * Concrete app-bar screen binding that passes the parallax screen's title string to
 * applyBackgroundColor for both the root header row and the header frame. setViewModel, or
 * setVariable with id 14, stores the model, sets bit 1 and requests a rebind, while invalidateAll
 * sets bit 2. executeBindings runs its update when either bit is set and gives the same string to
 * both views.
 */
package app.binding2;

import app.binding.chart.AppUtilsKt;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import dem2.droid.rs.erste.R;

import app.adaptive.ScreenViewModel;
import app.binding.card.ParallaxViewModel;
import hr.telleza.services.ae.core.ui.android.model.AEScreenParallax;

import app.action.AppUtils;

public final class PinnedHeaderBinding extends AppBarScreenBinding {
    /**
     * Id-to-slot table: pinned header 2, coordinator 3, app bar 4, header 5. The root row is slot
     * 0, and the header frame at slot 1 comes from a tag.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    /**
     * The root linear layout at slot 0, kept apart from the base's header field, which holds slot
     * 5.
     */
    public final LinearLayout header2;
    
    static {
        SparseIntArray sparseVectorialset = new SparseIntArray();
        sViewsWithIds = sparseVectorialset;
        sparseVectorialset.put(R.id.pinnedHeader, 2);
        sViewsWithIds.put(R.id.coordinator, 3);
        sViewsWithIds.put(R.id.appbarLayout, 4);
        sViewsWithIds.put(R.id.header, 5);
    }
    
    public PinnedHeaderBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private PinnedHeaderBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Slot 1 becomes the base's headerFrame and slot 2 its pinnedFrame.
        super(bindingComponent, root, (AppBarLayout) bindings[4], (CoordinatorLayout) bindings[3], (LinearLayout) bindings[5], (FrameLayout) bindings[1], (FrameLayout) bindings[2]);
        header2 = ((LinearLayout) bindings[0]);
        header2.setTag((Object) null);
        headerFrame.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public final void setViewModel(ParallaxViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Reports property id 14, the same id that setVariable accepts.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long l;
        ScreenViewModel screenviewmodel;
        synchronized (this) {
            l = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        screenviewmodel = viewModel;
        String s = null;
        // Mask 3 fires on bit 1 (model set) or bit 2 (full refresh).
        if ((l & 3L) != 0L) {
            AEScreenParallax aescreenparallax = null;
            if (screenviewmodel != null) {
                // The screen is cast to the parallax type, and the title stays null when the model
                // or the screen is null; a null title is still passed to both views below.
                aescreenparallax = (AEScreenParallax) screenviewmodel.getScreen();
            }
            if (aescreenparallax != null) {
                s = aescreenparallax.getTitle();
            }
        }
        if ((l & 3L) != 0L) {
            AppUtilsKt.applyBackgroundColor(header2, s);
            AppUtilsKt.applyBackgroundColor(headerFrame, s);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone satisfies mask 3, so the first pass colours both views even before a
            // model is set.
            mDirtyFlags = 2L;
        }
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean flag = false;
        Object obj = variable;
        if (14 == variableId) {
            flag = true;
            ParallaxViewModel parallaxviewmodel = (ParallaxViewModel) obj;
            setViewModel(parallaxviewmodel);
        }
        return flag;
    }
}
