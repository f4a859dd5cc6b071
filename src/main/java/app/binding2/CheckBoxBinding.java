/*
 * Binds a layout whose root view is itself a MaterialCheckBox, handed to the presenter base. The
 * flags only mark that a pass is pending; executeBindings clears them without touching any view.
 */
package app.binding2;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.databinding.elements.PresenterBindingBase;

public final class CheckBoxBinding extends PresenterBindingBase {
    public long mDirtyFlags;
    
    public CheckBoxBinding(final View view, final DataBindingComponent dataBindingComponent) {
        // With one slot and no id map, slot 0 is the root, so the root must be a MaterialCheckBox
        // or the cast fails.
        super(view
                , (MaterialCheckBox) ViewDataBinding.mapBindings(dataBindingComponent, view, 1, null, null)[0]
                , dataBindingComponent);
        this.mDirtyFlags = -1;
        ((MaterialCheckBox) this.presenter).setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit; hasPendingBindings stays true from here until executeBindings clears
            // it.
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(final int n, final Object o) {
        // Every variable id is reported as handled, and the value is dropped.
        return true;
    }
    
    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
    
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
