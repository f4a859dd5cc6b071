/*
 * Binds a list layout that has a separate container beside the list. mapBindings finds the views,
 * and the constructor passes the container and the list up to ListContainerBinding. The binding
 * pass does nothing beyond clearing its flag, since no variable is bound.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import dem2.droid.rs.erste.R;

public final class EmptyListBinding extends ListContainerBinding {

    /**
     * Maps view ids to binding slots: the message container lands in slot 1 and the list in slot
     * 2, while slot 0 is the tagged root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.empty_list_message, 1);
        sViewsWithIds.put(R.id.list, 2);
    }

    public long dirtyFlags = -1;

    public EmptyListBinding(View root, DataBindingComponent bindingComponent) {
        // Three slots cover indexes 0 to 2, which the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private EmptyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (LinearLayout) bindings[1],
                (RecyclerView) bindings[2]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        // Ties this binding to the root view so it can be looked up from that view later; the
        // mapped root's tag was cleared just before.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

}
