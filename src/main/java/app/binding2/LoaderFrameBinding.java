/*
 * Binds a single FrameLayout loader layout with no data. The root is the only mapped view and
 * becomes the container, executeBindings only clears dirtyFlags, and setVariable accepts only
 * variable id 6.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.list.AdaptiveViewHolder;

public final class LoaderFrameBinding extends FrameBinding {
    /**
     * Reset to 2 by invalidateAll in the constructor and to zero by executeBindings; no other code
     * here sets it.
     */
    public long dirtyFlags = -1L;

    public LoaderFrameBinding(
            View root,
            DataBindingComponent bindingComponent
    ) {

        // mapBindings with one slot returns just the root, so element 0 is the FrameLayout passed
        // up as the container.
        super(
                bindingComponent,
                root,
                (FrameLayout) ViewDataBinding.mapBindings(bindingComponent, root,
                        1,
                        (ViewDataBinding.IncludedLayouts) null,
                        (SparseIntArray) null
                )[0]
        );
        this.container.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Any other id returns false; a value for id 6 must be an AdaptiveViewHolder or the cast
        // throws.
        if (6 == variableId) {
            AdaptiveViewHolder holder = (AdaptiveViewHolder) value;
        } else {
            variableSet = false;
        }

        return variableSet;
    }
}
