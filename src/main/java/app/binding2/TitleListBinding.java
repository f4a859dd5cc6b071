/*
 * Binds a layout of a title and a list: the title text and the list LinearLayout are found by id
 * and passed to the base, and the root LinearLayout only has its tag cleared. No variables or
 * views are bound; the flag only marks a pending pass, which executeBindings clears.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

public final class TitleListBinding extends DialogActionMenuBinding {
    public long mDirtyFlags;
    /**
     * Slot 1 is the title and slot 2 the list; slot 0 is the root, giving three slots.
     */
    public static final SparseIntArray viewIds;
    static {
        final SparseIntArray view = new SparseIntArray();
        view.put(R.id.title, 1);
        view.put(R.id.list, 2);
        viewIds = view;
    }
    
    public TitleListBinding(final View view, DataBindingComponent bindComponent) {
        this(bindComponent, view, ViewDataBinding.mapBindings(bindComponent, view, 3, null, viewIds));
    }

    private TitleListBinding(DataBindingComponent bindComponent, final View view, final Object[] bindings) {
        // The order matters: the list from slot 2 is passed before the title from slot 1.
        super(bindComponent, view
                , (LinearLayout) bindings[2]
                , (AppCompatTextView) bindings[1]);
        this.mDirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object o) {
        // Returns true for any id and keeps nothing.
        return true;
    }
    
    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit; hasPendingBindings stays true from here until executeBindings runs.
            this.mDirtyFlags = 1;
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
