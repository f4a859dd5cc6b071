/*
 * Concrete binding for a card layout that maps its views but binds no variables. Construction maps
 * two views, tags the root and schedules one rebind, and each executeBindings only clears the
 * dirty flag. A single dirty bit, 1, is the only state, and hasPendingBindings reports it until
 * the next pass runs.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import dem2.droid.rs.erste.R;

public final class CardContainerBinding extends CardBinding {
    /**
     * Maps the container view id to slot 1 of the bindings array, while slot 0 is cast to the
     * card.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.container, 1);
    }

    public CardContainerBinding(@NonNull View view, @NonNull DataBindingComponent dataBindingComponent) {
        // Asks mapBindings for two slots: index 0 holds the card and index 1 the container listed
        // in sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, null, sViewsWithIds));
    }

    private CardContainerBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view, (MaterialCardView) bindings[0], (LinearLayout) bindings[1]);
        // Starts with every bit set, and invalidateAll below replaces that with the single bit 1.
        mDirtyFlags = -1L;

        // Clears the card's own tag, then tags the root with this binding before the first
        // invalidation.
        card.setTag((Object) null);
        setRootTag(view);
        invalidateAll();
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
        // Accepts every variable id and stores nothing, so a set call on this binding returns true
        // but changes nothing.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so a field change never marks this binding dirty.
        return false;
    }
}
