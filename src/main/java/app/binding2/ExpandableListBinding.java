/*
 * Binds a layout holding a RecyclerView, two shadow views, a select button and a ConstraintLayout
 * root. The ProductAccordionPager given as variable 14 is only stored, because executeBindings
 * clears the dirty bits without touching any view. invalidateAll sets bit 0x2 and requests a
 * rebind.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dem2.droid.rs.erste.R;

import app.countdown.ProductAccordionPager;

public final class ExpandableListBinding extends RecyclerListBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.second_shadow, 1);
        sViewsWithIds.put(R.id.first_shadow, 2);
        sViewsWithIds.put(R.id.expandedList, 3);
        sViewsWithIds.put(R.id.select_button, 4);
    }

    public ExpandableListBinding(View view, DataBindingComponent bindingComponent) {
        // Five slots: 0 is the root ConstraintLayout, found by its tag, and 1 to 4 come from
        // sViewsWithIds.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private ExpandableListBinding(View view, DataBindingComponent bindingComponent, Object[] mapped) {

        // The order is list, first shadow, second shadow, button, root. Slot 2 is first_shadow and
        // slot 1 is second_shadow, so the two indices run in reverse.
        super(bindingComponent, view,
                (RecyclerView) mapped[3],
                (View) mapped[2],
                (View) mapped[1],
                (AppCompatTextView) mapped[4],
                (ConstraintLayout) mapped[0]);

        contentLayout.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        if (14 == variableId) {
            // Stored without setting a dirty bit or requesting a rebind.
            viewModel = (ProductAccordionPager) value;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
