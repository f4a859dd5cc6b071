/*
 * Binds the text chat activity layout. It maps the root container and the toolbar, binds no
 * expressions, and uses its flag only to report whether a rebind is pending.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

import dem2.droid.rs.erste.R;

import app.binding.settings.TextChatViewModel;

public final class ActivityTextChatBindingImpl extends ActivityTextChatBinding {
    /**
     * Maps layout ids to slots in the array that mapBindings fills: toolbar to 1 and fragment
     * container to 2. Slot 0 is the tagged root layout, used as the container.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The constructor's invalidateAll overwrites this with 2. Any non-zero value means a rebind is
     * pending.
     */
    public long dirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
    }

    public ActivityTextChatBindingImpl(View root, DataBindingComponent bindingComponent) {
        // mapBindings walks the root and fills a 3-slot array: the tagged root plus the two
        // id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityTextChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (LinearLayout) bindings[0], (MaterialToolbar) bindings[1]);
        // Clears the layout tag that mapBindings used to find the container. setRootTag then
        // attaches this binding to the root.
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so executing only clears the pending flag.
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a full invalidate, so hasPendingBindings returns true until the next
            // executeBindings.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only id 14 is reported as set. Any other id returns false, so the caller knows the
        // variable does not belong to this layout.
        if (14 == variableId) {
            TextChatViewModel viewModel = (TextChatViewModel) variable;
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
