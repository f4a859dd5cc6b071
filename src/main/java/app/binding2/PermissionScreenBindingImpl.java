/*
 * Concrete binding for a permission prompt screen that maps its toolbar, title, image, message and
 * button views but binds no data to them. The constructor captures the views, clears the root
 * ConstraintLayout's tag and requests a first bind. executeBindings only clears the dirty flags,
 * and setVariable accepts only id 14.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

import notification.NotificationViewModel;

public final class PermissionScreenBindingImpl extends PermissionScreenBinding {
    /**
     * All five child views are found by layout id, and only the root is tagged.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.permission_title, 2);
        sViewsWithIds.put(R.id.permission_image, 3);
        sViewsWithIds.put(R.id.permission_message, 4);
        sViewsWithIds.put(R.id.permission_button, 5);
    }

    public PermissionScreenBindingImpl(final View root, final DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, PermissionScreenBindingImpl.sViewsWithIds));
    }

    private PermissionScreenBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // The slots go in the order the superclass constructor expects, which differs from their
        // id order: 5, 3, 4, 2 and then 1.
        super(bindingComponent, root, (AppCompatButton) array[5], (AppCompatImageView) array[3], (AppCompatTextView) array[4], (AppCompatTextView) array[2], (Toolbar) array[1]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) array[0]).setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 still marks a full rebind, even though executeBindings has nothing to bind.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        // Any id other than 14 returns false.
        if (14 != n) {
            return false;
        }
        // the variable is type-checked but not bound to any view
        final NotificationViewModel viewModel = (NotificationViewModel) o;
        return true;
    }
}
