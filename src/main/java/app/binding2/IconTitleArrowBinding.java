/*
 * Concrete binding for a row with an icon, a title and an arrow, exposed as final fields. The
 * views are found through an id table, and no variables or observable fields are bound. The dirty
 * flag set by invalidateAll in the constructor is the only state, and it is cleared by
 * executeBindings.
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

public final class IconTitleArrowBinding extends ViewDataBinding {
    public final AppCompatImageView arrow;
    public final AppCompatImageView icon;
    public final AppCompatTextView title;
    /**
     * Id-to-slot table: icon 1, title 2, arrow 3, while the constraint-layout root takes slot 0.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.arrow, 3);
    }

    public IconTitleArrowBinding(View root, DataBindingComponent bindingComponent) {
        // Four slots are requested: the root plus three id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private IconTitleArrowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.arrow = (AppCompatImageView) bindings[3];
        this.icon = (AppCompatImageView) bindings[1];
        this.title = (AppCompatTextView) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so hasPendingBindings stays true until the
        // first executeBindings clears it.
        invalidateAll();
    }

    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public final boolean setVariable(int variableId, Object variable) {
        // Accepts any id as handled and stores nothing, since the class keeps no variables.
        return true;
    }

    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever handled.
        return false;
    }

    /**
     * No view properties are set, so the pass only resets the flag.
     */
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
