/*
 * Binds a list layout whose RecyclerView and empty-message layout are found by id. No value is
 * pushed to any view, so a rebind pass only clears the pending flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import dem2.droid.rs.erste.R;

import app.elements.ListViewModel;

public final class ListBindingImpl extends ListBinding {

    public static final SparseIntArray idIndexMap;
    static {
        idIndexMap = new SparseIntArray();
        idIndexMap.put(R.id.empty_list_message, 1);
        idIndexMap.put(R.id.list, 2);
    }

    // 0x2: full rebind
    public long dirtyFlags = -1L;

    public ListBindingImpl(View view, DataBindingComponent bindingComponent) {
        // Three slots: index 0 is the root container, and 1 and 2 come from idIndexMap.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 3, null, idIndexMap));
    }

    private ListBindingImpl(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view, (LinearLayout) bindings[1], (RecyclerView) bindings[2]);
        
        LinearLayout container = (LinearLayout) bindings[0];
        container.setTag(null);
        setRootTag(view);

        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing reads the flags before this reset, so a pass after invalidateAll only marks
            // the binding as up to date.
            dirtyFlags = 0;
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
        // Variable id 14 returns true after casting the value, so a value that is not a
        // ListViewModel throws ClassCastException. Any other id returns false.
        if (14 == variableId) {
            ListViewModel listViewModel = (ListViewModel) variable;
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
        return false;
    }
}
