/*
 * Concrete binding for a group loader layout. It maps a container and a loader frame into
 * ContainerFrameBinding but binds no data: executeBindings only clears dirtyFlags, no fields are
 * observed, and setVariable accepts only variable id 11.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

import hr.telleza.android.ae.core.elements.groups.AEGroupAsyncPresenter;

public final class GroupLoaderBinding extends ContainerFrameBinding {
    /**
     * Maps the container id to slot 1 and the loader id to slot 2 of the three-slot array; slot 0
     * is the root FrameLayout.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * After construction this holds only 2 or zero, which lets hasPendingBindings report whether
     * the first pass is still pending.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.container, 1);
        viewIdMap.put(R.id.loader, 2);
    }

    public GroupLoaderBinding(
            View root,
            DataBindingComponent bindingComponent
    ) {

        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3,
                        (ViewDataBinding.IncludedLayouts) null,
                        viewIdMap
                )
        );
    }

    // receives the views mapped once by the public constructor
    private GroupLoaderBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {

        super(
                bindingComponent,
                root,
                (LinearLayout) bindings[1],
                (FrameLayout) bindings[2]
        );

        ((FrameLayout) bindings[0]).setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty and schedules the first pass, which then clears the flag.
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Clearing the flags is the whole pass, so hasPendingBindings turns false after the first
        // run.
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
        // Any other id returns false, telling the caller this layout has no such variable; a value
        // for id 11 that is not an AEGroupAsyncPresenter throws on the cast.
        if (11 == variableId) {
            AEGroupAsyncPresenter presenter = (AEGroupAsyncPresenter) value;
        } else {
            variableSet = false;
        }

        return variableSet;
    }
}
