/*
 * Binds a layout whose root is a ScrollView holding a RecyclerView, which is passed to the base
 * class; no data reaches any view. mDirtyFlags only tracks whether a rebind is pending:
 * invalidateAll sets it, executeBindings clears it, and hasPendingBindings reports it. setVariable
 * accepts the view model variable but never stores it.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.exchange.ExchangeRateViewModel;

import dem2.droid.rs.erste.R;

public final class CurrencyListBindingImpl extends CurrencyListBinding {

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to bit 2.
     */
    public long mDirtyFlags = -1L;

    public CurrencyListBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Two binding slots: slot 0 is the root ScrollView and slot 1 is the view with id
        // currencyList, as mapped in sViewsWithIds.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private CurrencyListBindingImpl(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[1]);

        ((ScrollView) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.currencyList, 1);

    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (14 == variableId) {
            // The view model is accepted but not bound by this layout
            ExchangeRateViewModel viewModel = (ExchangeRateViewModel) variable;
        } else {
            variableSet = false;
        }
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
            mDirtyFlags = 2L;

        }
        requestRebind();
    }

}
