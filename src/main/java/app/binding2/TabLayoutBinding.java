/*
 * Binds a TabGroupViewModel to a TabLayout by wrapping it in a reusable KeypadListener, which each
 * rebind registers through AppUtils.addTabSelectedListener. containerIds maps the container view
 * id to slot 2 of the mapBindings array, so the FrameLayout is found by id. Dirty flags work as in
 * the other bindings: bit 0x1 for a new view model, bit 0x2 for invalidateAll. They are
 * snapshotted and cleared under the lock.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import app.ae.tabs.TabGroupViewModel;
import app.action.AppUtils;
import dem2.droid.rs.erste.R;
import listeners.KeypadListener;

public final class TabLayoutBinding extends TabsBinding {
    public static final SparseIntArray containerIds = new SparseIntArray();

    /**
     * Created lazily on the first bind that has a view model, then kept and retargeted on later
     * binds.
     */
    public KeypadListener viewModelWrapper;
    public long dirtyFlags;

    static {
        // Slot 2 of the three-slot array, which the constructor passes on as the FrameLayout.
        containerIds.put(R.id.container, 2);
    }

    public TabLayoutBinding(final View root, final DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, containerIds));
    }

    private TabLayoutBinding(final View root, final DataBindingComponent bindingComponent, Object[] items) {
        super(bindingComponent, root, (FrameLayout) items[2], (TabLayout) items[1]);
        dirtyFlags = -1L; // Invalidate all.

        ((LinearLayout) items[0]).setTag(null);
        tabLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final TabGroupViewModel viewModel = this.mViewModel;

        KeypadListener viewModelWrapper;

        // Without a view model, the wrapper passed on is null and the cached wrapper is left
        // unchanged.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            viewModelWrapper = this.viewModelWrapper;

            if (viewModelWrapper == null) {
                viewModelWrapper = (this.viewModelWrapper = new KeypadListener(28, 0));
            }

            viewModelWrapper.target = viewModel;
        } else {
            viewModelWrapper = null;
        }

        // Runs on every pass with bit 0x1 or 0x2 set, including passes where the wrapper is null.
        if ((dirtyFlags & 3) != 0)
            AppUtils.addTabSelectedListener(tabLayout, viewModelWrapper);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int variableId, final Object obj, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object obj) {
        boolean handled = false;
        // The if has an empty body, so ids other than 14 skip the else branch and return false.
        if (14 != variableId);
        else {
            mViewModel = ((TabGroupViewModel) obj);
            synchronized(this) {
                dirtyFlags |= 1L;
            }

            notifyPropertyChanged(14);
            super.requestRebind();

            handled = true;
        }
        return handled;
    }
}
