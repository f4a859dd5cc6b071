/*
 * Concrete binding for a title-over-items layout that binds no data. The constructor finds the
 * title TextView and the items LinearLayout by id, clears the root's tag and requests a first
 * bind, and executeBindings only resets the dirty flag.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

public final class TitleItemsBindingImpl extends TitleItemsBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.title, 1);
        sViewsWithIds.put(R.id.items, 2);
    }

    public TitleItemsBindingImpl(final View root, final DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, TitleItemsBindingImpl.sViewsWithIds));
    }

    private TitleItemsBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // The items container from slot 2 is passed before the title from slot 1.
        super(bindingComponent, root, (LinearLayout) array[2], (TextView) array[1]);
        this.mDirtyFlags = -1L;
        ((LinearLayout) array[0]).setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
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
            // One bit is enough because there is no variable to track.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // This accepts any id, ignores the value and returns true.
        return true;
    }
}
