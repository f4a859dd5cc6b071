/*
 * Binding for a segmented input row. Four views are found by id and the container by its binding
 * tag, and all are handed to SegmentInputBindingBase. Since no expressions are bound, a rebind
 * only clears the dirty flag.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import dem2.droid.rs.erste.R;

public final class SegmentInputBinding extends SegmentInputBindingBase  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These ids map to slots 1 to 4 of the five-slot array built by mapBindings, and slot 0 is
        // the tagged container. The constructor casts each slot to a fixed view type, so a view
        // with the wrong type under one of these ids throws ClassCastException.
        sViewsWithIds.put(R.id.hint, 1);
        sViewsWithIds.put(R.id.delimiter, 2);
        sViewsWithIds.put(R.id.segment_input_layout, 3);
        sViewsWithIds.put(R.id.segment_input, 4);
    }

    public SegmentInputBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private SegmentInputBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        // Base argument order differs from slot order: delimiter (2), hint (1), container (0),
        // edit text (4), input layout (3).
        super(bindingComponent, root
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (TextInputEditText) bindings[4]
            , (TextInputLayout) bindings[3]
            );
        // Only the container held a binding tag, so only its tag is cleared.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Any id is reported as set, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
