/*
 * Connects a ViewPager2 to a CirclePageIndicator and forwards page events to an
 * AEPromoMessageViewModel. executeBindings attaches the indicator to the pager on a full
 * invalidate. When either the model or a full invalidate is pending, it replaces the pager's page
 * change callback with a new one built from the model's two Kotlin function callbacks.
 */
package app.binding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.action.AppUtils;

import hr.telleza.android.core.ui.adaptive.elements.base.AEPromoMessageViewModel;
import hr.telleza.android.core.ui.widget.CirclePageIndicator;

import kotlin.jvm.functions.Function1;

public final class IndicatorPagerBindingImpl extends IndicatorPagerBinding {

    /**
     * Bit 1 marks a new page listener model and bit 2 a full invalidate.
     */
    public long mDirtyFlags = -1L;

    /**
     * Kept so that the previous callback can be unregistered before a new one is added.
     */
    private PageChangeCallback mPageChangeCallback;

    public IndicatorPagerBindingImpl(View view, DataBindingComponent bindingComponent) {
        // Three views are mapped: 0 the LinearLayout, 1 the pager, and 2 the indicator.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, null));
    }

    private IndicatorPagerBindingImpl(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view,
                (CirclePageIndicator) bindings[2],
                (ViewPager2) bindings[1]);
        mDirtyFlags = -1L;
        indicator.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        pager.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AEPromoMessageViewModel viewModel = mPageListener;

        Function1 onPageSelected;
        Function1 onPageScrollStateChanged;

        if ((dirtyFlags & 3L) != 0L) {
            if (viewModel != null) {
                onPageScrollStateChanged = viewModel.getOnPageScrollStateChanged();
                onPageSelected = viewModel.getOnPageSelected();
            } else {
                onPageScrollStateChanged = null;
                onPageSelected = null;
            }
        } else {
            onPageSelected = null;
            onPageScrollStateChanged = null;
        }

        if ((dirtyFlags & 2L) != 0L) {
            // The indicator is attached to the pager only on a full invalidate, not when the model
            // changes.
            indicator.setViewPager(pager);
        }

        if ((dirtyFlags & 3L) != 0L) {
            // Without this unregister, each model change would leave one more callback on the
            // pager, and page events would be delivered several times.
            if (mPageChangeCallback != null) {
                pager.unregisterOnPageChangeCallback(mPageChangeCallback);
            }
            // With no model both functions are null and a callback is still registered; the middle
            // argument is always null here.
            mPageChangeCallback = new PageChangeCallback(onPageSelected, null, onPageScrollStateChanged);
            pager.registerOnPageChangeCallback(mPageChangeCallback);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (14 == variableId) {
            mPageListener = (AEPromoMessageViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 1L;
            }

            notifyPropertyChanged(14);
            super.requestRebind();
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
