/*
 * Binds a list item layout whose only exposed view is the message text view; no data is bound to
 * any view. setVariable reports every variable id as set without storing anything, and the dirty
 * flag only records a pending rebind, which executeBindings clears.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

public final class ItemMessageBindingImpl extends ItemMessageBinding {

    public long mDirtyFlags = -1L;

    public ItemMessageBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Four slots: the root ConstraintLayout at 0, then message_container, message and space at
        // 1 to 3, as mapped in sViewsWithIds; only slot 2 is passed to the base class.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemMessageBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, (AppCompatTextView) bindings[2]);

        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.message_container, 1);
        sViewsWithIds.put(R.id.message, 2);
        sViewsWithIds.put(R.id.space, 3);

    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for any id, so a caller never sees a variable rejected here.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;

        }
        requestRebind();
    }

}
