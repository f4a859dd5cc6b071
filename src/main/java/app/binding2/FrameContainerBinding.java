/*
 * Binds a layout made of a single FrameLayout, which is handed to PresenterBindingBase as its
 * presenter. The binding has no variables: executeBindings only clears the bit set by
 * invalidateAll, and setVariable returns true for every id without storing anything.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.elements.PresenterBindingBase;

public final class FrameContainerBinding extends PresenterBindingBase {

    public long mDirtyFlags = -1L;

    public FrameContainerBinding(View view, DataBindingComponent bindingComponent) {
        // One slot: slot 0 is the root FrameLayout, found by its tag.
        super(view, (FrameLayout)
                        ViewDataBinding.mapBindings(bindingComponent, view, 1, null, null)[0],
            bindingComponent);
        ((FrameLayout) presenter).setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Every id is reported as accepted, although nothing is stored.
        return true;
    }
}
