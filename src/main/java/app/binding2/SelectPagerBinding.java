/*
 * Binds a card-swipe pager layout: views are mapped into a five-slot array, and the pager gets a
 * page-change callback built from the view model's scroll handlers. setVariable stores the view
 * model and sets bit 0x1; invalidateAll sets bit 0x2; executeBindings acts when either bit is set.
 * Each acting pass replaces the previous callback with a new one, so the pager carries at most one
 * callback from this binding.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.action.AppUtils;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.adaptive.elements.viewpager.AECardSwipeViewPagerViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectPagerBinding extends AECardSwipeViewPagerBinding {
    public long mDirtyFlags;
    /**
     * The callback registered by the last acting pass; it is kept so the next pass can unregister
     * it before adding its replacement.
     */
    private ViewPager2.OnPageChangeCallback mPageChangeCallback;

    /**
     * Slots 2 to 4 are located by id; slot 0, the root, and slot 1, the pager, come from binding
     * tags.
     */
    public static final SparseIntArray viewIds;
    static {
        final SparseIntArray view = new SparseIntArray();
        view.put(R.id.second_shadow, 2);
        view.put(R.id.first_shadow, 3);
        view.put(R.id.select_button, 4);
        viewIds = view;
    }
    
    public SelectPagerBinding(
            final View view, final DataBindingComponent bindComponent) {
        this(bindComponent, view, ViewDataBinding.mapBindings(
                bindComponent, view, 5, null, viewIds));
    }

    private SelectPagerBinding(
            final DataBindingComponent bindComponent, final View view, final Object[] bindings) {
        super(bindComponent
                , view
                , (View) bindings[3]
                , (ViewPager2) bindings[1]
                , (View) bindings[2]
                , (AppCompatTextView) bindings[4]);
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.pager.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object o) {
        boolean b = false;
        // Only id 14 is accepted and other ids return false. The cast throws ClassCastException
        // for a value of another type.
        if (14 == variableId) {
            this.viewModel = (AECardSwipeViewPagerViewModel) o;
            synchronized(this) {
                this.mDirtyFlags |= 1;
            }
            this.notifyPropertyChanged(14);
            super.requestRebind();
            b = true;
        }
        return b;
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        final AECardSwipeViewPagerViewModel viewModel = this.viewModel;
        // 0x1: view model set, 0x2: full rebind
        final long n = dirtyFlags & 0x3L;
        Function1 function1 = null;
        Function2 function2 = null;
        // Without a view model both handlers stay null, yet a callback is still registered.
        // Example: right after construction the flags are 2, so n is 2; if no view model is set,
        // the pager gets a callback built with two nulls.
        if (n != 0L && viewModel != null) {
            function1 = viewModel.getOnPageScrollStateChanged();
            function2 = viewModel.getOnPageScrolled();
        }
        if (n != 0L) {
            if (this.mPageChangeCallback != null) {
                this.pager.unregisterOnPageChangeCallback(this.mPageChangeCallback);
            }
            // The constructor receives null first, then the scrolled handler, then the
            // scroll-state handler.
            this.mPageChangeCallback = new PageChangeCallback(null, function2, function1);
            this.pager.registerOnPageChangeCallback(this.mPageChangeCallback);
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

}
