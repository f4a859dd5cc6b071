/*
 * Concrete binding for a contact row with a photo, name, amount input, amount layout and currency
 * label. It maps these views and hands them to its base but binds no variables. Construction tags
 * the root and runs invalidateAll, and each executeBindings only clears the single dirty bit 1. So
 * hasPendingBindings is true only between an invalidation and the next pass.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.widget.AlignedTextInputLayout;
import hr.telleza.android.core.ui.widget.input.InputAmountEditText;

public final class PhotoAmountBinding extends ViewContactSplitBinding {
    /**
     * Maps the five child view ids to slots 1 to 5, and slot 0 is the ConstraintLayout root.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.photo, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.amount_layout, 3);
        sViewsWithIds.put(R.id.amount, 4);
        sViewsWithIds.put(R.id.currency, 5);
    }

    public PhotoAmountBinding(@NonNull View view, @NonNull DataBindingComponent dataBindingComponent) {
        // Requests six slots: the root plus the five ids above.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, sViewsWithIds));
    }

    private PhotoAmountBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots are passed out of id order (4 amount input, 3 layout, 5 currency, 2 name, 1 photo)
        // to match the base constructor's parameter order.
        super(dataBindingComponent, view, (InputAmountEditText) bindings[4], (AlignedTextInputLayout) bindings[3], (TextView) bindings[5], (TextView) bindings[2], (ImageView) bindings[1]);
        // All bits are set at first, and invalidateAll narrows this to bit 1.
        mDirtyFlags = -1L;

        ConstraintLayout root = (ConstraintLayout) bindings[0];
        root.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            boolean hasPendingBinding = false;
            boolean hasUnrequestedBindings = mDirtyFlags != 0;
            if (hasUnrequestedBindings) {
                hasPendingBinding = true;
            }
            return hasPendingBinding;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object v1) {
        // Every variable id is accepted and ignored, so this always returns true.
        return true;
    }
}
