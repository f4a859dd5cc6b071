/*
 * Attaches a ProductSwipeViewPagerElement's scroll callbacks to the pager. Setting the element, or
 * invalidating, marks dirtyFlags and requests a rebind. executeBindings then reads the element's
 * two callback fields and hands them to AppUtils.bindPagerListeners. No observable slots are
 * registered. A callback field replaced on the same element is therefore picked up only when the
 * element is set again or the binding is invalidated.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.action.AppUtils;

import dem2.droid.rs.erste.R;

import hr.telleza.android.ui.erste.adaptive.elements.ProductSwipeViewPagerElement;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class AdaptiveElementBindingImpl extends AdaptiveElementBinding {

    public static final SparseIntArray idIndexMap;
    static {
        idIndexMap = new SparseIntArray();
        // Indexes 2 to 4 are found by id. Index 1, the pager, is reached through its binding tag,
        // and index 0 is the root.
        idIndexMap.put(R.id.second_shadow, 2);
        idIndexMap.put(R.id.first_shadow, 3);
        idIndexMap.put(R.id.select_button, 4);
    }

    // 0x1: element view model changed, 0x2: full rebind
    public long dirtyFlags = -1L;

    public AdaptiveElementBindingImpl(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, idIndexMap));
    }

    private AdaptiveElementBindingImpl(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view, (View) bindings[3], (ViewPager2) bindings[1], (View) bindings[2]);
        AppCompatTextView selectButton = (AppCompatTextView) bindings[4];
        
        ConstraintLayout container = (ConstraintLayout) bindings[0];
        container.setTag(null);
        pager.setTag(null);
        setRootTag(view);

        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long localDirtyFlags;
        synchronized(this) {
            localDirtyFlags = dirtyFlags;
            dirtyFlags = 0;
        }
        Function1 elementViewModelOnPageScrollStateChanged = null;
        ProductSwipeViewPagerElement elementViewModel = mElementViewModel;
        Function2 elementViewModelOnPageScrolled = null;
        // Mask 3 covers the element bit and the full-rebind bit. With no element, both callbacks
        // stay null and null is passed for each.
        if ((localDirtyFlags & 3) != 0) {
        
            if (elementViewModel != null) {
                // read elementViewModel.onPageScrollStateChanged
                elementViewModelOnPageScrollStateChanged = elementViewModel.onPageScrollStateChanged;
                // read elementViewModel.onPageScrolled
                elementViewModelOnPageScrolled = elementViewModel.onPageScrolled;
            }
        }
        if ((localDirtyFlags & 3) != 0) {
            // The middle argument is null, so only the scrolled and scroll-state callbacks come
            // from the element.
            AppUtils.bindPagerListeners(this.pager, elementViewModelOnPageScrolled, null, elementViewModelOnPageScrollStateChanged);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Accepts only variable id 14. A value that is not a ProductSwipeViewPagerElement throws
        // ClassCastException.
        if (14 == variableId) {
            this.mElementViewModel = (ProductSwipeViewPagerElement) variable;
            synchronized(this) {
                dirtyFlags |= 0x1L;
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
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false in every case, since no slots were registered that could report changes.
        return false;
    }
}
