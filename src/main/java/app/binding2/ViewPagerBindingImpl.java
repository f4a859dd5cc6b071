/*
 * Concrete binding that connects the pager's page-change events to callbacks from
 * AEProductSwipeViewPagerViewModel. setVariable with id 14 stores the model and sets bit 0x1, and
 * invalidateAll sets 0x2. For either bit, executeBindings takes the model's scroll-state and
 * scrolled callbacks, unregisters this binding's previous PageChangeCallback and registers a new
 * one that wraps them. As a result, at most one callback from this binding is registered on the
 * pager at a time.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import dem2.droid.rs.erste.R;

import app.action.AppUtils;
import hr.telleza.android.core.ui.adaptive.elements.viewpager.AEProductSwipeViewPagerViewModel;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ViewPagerBindingImpl extends ViewPagerBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    /**
     * The field keeps the registered callback so the next bind can unregister it; otherwise each
     * rebind would leave another callback attached to the pager.
     */
    private ViewPager2.OnPageChangeCallback mPageChangeCallback;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The pager is tagged and reached through slot 1, while the shadows and the button are
        // found by id.
        sparseIntArray.put(R.id.second_shadow, 2);
        sViewsWithIds.put(R.id.first_shadow, 3);
        sViewsWithIds.put(R.id.select_button, 4);
    }

    public ViewPagerBindingImpl(final View root, final DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, ViewPagerBindingImpl.sViewsWithIds));
    }

    private ViewPagerBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // The slots go in as first shadow 3, pager 1, second shadow 2 and select button 4.
        super(bindingComponent, root, (View) array[3], (ViewPager2) array[1], (View) array[2], (AppCompatTextView) array[4]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) array[0]).setTag((Object) null);
        this.pager.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final AEProductSwipeViewPagerViewModel mModel = this.mModel;
        // For example, the flags are 2 after construction and 1 after a setVariable on a clean
        // binding; either value makes n non-zero.
        final long n = mDirtyFlags & 0x3L;
        Function1 p;
        Function2 q;
        // A null model gives null for both callbacks, and these are still passed to the
        // registered PageChangeCallback.
        if (n != 0L && mModel != null) {
            p = mModel.getOnPageScrollStateChanged();
            q = mModel.getOnPageScrolled();
        } else {
            p = null;
            q = null;
        }
        if (n != 0L) {
            // Scroll callback and scroll-state callback; the page is selected through onPageScrolled.
            if (this.mPageChangeCallback != null) {
                // The old callback is unregistered before the field is replaced, so it does not
                // keep firing the previous model's functions.
                this.pager.unregisterOnPageChangeCallback(this.mPageChangeCallback);
            }
            // A new wrapper is built on every bind, even when p and q are unchanged.
            this.mPageChangeCallback = new PageChangeCallback(null, q, p);
            this.pager.registerOnPageChangeCallback(this.mPageChangeCallback);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites a pending 0x1, and 0x2 alone still passes the 0x3 mask and
            // re-registers the callback.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observable fields are tracked, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object model) {
        // Id 14 is the only accepted variable; any other id returns false.
        if (14 != n) {
            return false;
        }
        // A value of another type throws ClassCastException, while null is accepted and makes the
        // next bind register null callbacks.
        this.mModel = (AEProductSwipeViewPagerViewModel) model;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
        return true;
    }
}
