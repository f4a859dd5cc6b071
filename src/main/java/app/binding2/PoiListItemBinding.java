/*
 * Maps the views of a point-of-interest list row into the base binding. The layout has no binding
 * expressions, so executeBindings only clears the flags and no variable is stored. The static
 * table gives the five views that have ids their slots in the six-slot array from mapBindings;
 * slot 0 is the root ConstraintLayout.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

public final class PoiListItemBinding extends LabeledTextBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a full rebind, the only state this binding tracks.
     */
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.poiIcon, 1);
        sViewsWithIds.put(R.id.poiName, 2);
        sViewsWithIds.put(R.id.poiAddress, 3);
        sViewsWithIds.put(R.id.poiOpenStatus, 4);
        sViewsWithIds.put(R.id.poiDistance, 5);
    }

    public PoiListItemBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, (IncludedLayouts) null, sViewsWithIds));
    }

    private PoiListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor receives slots 3, 5, 1, 2 and 4 in that order, so any change to the
        // id table must keep these indices in step.
        super(bindingComponent, root, (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[5], (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[4]);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        constraintLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Returns true for every variable id without storing the value.
        return true;
    }
}
