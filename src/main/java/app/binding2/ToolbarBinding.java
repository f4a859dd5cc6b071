/*
 * Binds a toolbar's action button to an ActivateGpayCardViewModel, so that a click sets the view
 * model's tokenStatus to true. The view model arrives through variable id 14 into the base class's
 * viewModel field. Nothing is observed, so only setVariable and invalidateAll lead to rebinds.
 * executeBindings clears the flags under the lock and attaches the click listener only on a full
 * rebind.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callbacks2.ClickHandler;
import callbacks2.ClickListener;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.gpay.ActivateGpayCardViewModel;

public final class ToolbarBinding extends GpayToolbarBinding implements ClickHandler {
    public final ClickListener clickCallback;
    /**
     * Bit 1 is a new view model and bit 2 is a full rebind; invalidateAll in the constructor
     * replaces the starting value.
     */
    public long dirtyFlags = -1L;
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The toolbar has an id but no expression, so it takes slot 2; slot 0 is the root layout
        // and slot 1 is the action button.
        sparseIntArray.put(R.id.toolbar, 2);
    }

    public ToolbarBinding(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, (IncludedLayouts) null, sViewsWithIds));
    }

    private ToolbarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AppCompatButton) bindings[1], (Toolbar) bindings[2]);
        AppCompatButton appCompatButton = (AppCompatButton) bindings[1];
        appCompatButton.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        linearLayout.setTag(null);
        setRootTag(root);
        // Built before invalidateAll so that the rebind it requests has a listener to attach.
        this.clickCallback = new ClickListener(1, 0, this);
        invalidateAll();
    }

    @Override
    public final void onClick(View arg0, int arg1) {
        ActivateGpayCardViewModel vm = this.viewModel;
        // Clicks that arrive before a view model is set are ignored.
        if ((vm != null ? 1 : 0) != 0) {
            vm.tokenStatus.setValue(true);
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Only bit 2 attaches the listener, and setting a view model does not reattach it; this
        // works because onClick reads viewModel at click time.
        if ((dirtyFlags & 2) != 0) {
            this.actionButton.setOnClickListener(this.clickCallback);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        if (14 != variableId) {
            return false;
        }
        this.viewModel = (ActivateGpayCardViewModel) value;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
        return true;
    }
}
