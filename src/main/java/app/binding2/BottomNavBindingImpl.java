/*
 * Binds a bottom navigation view to a BottomNavigationPage by installing one reusable ApiFactory
 * as its item-selected listener. setViewModel and invalidateAll mark bits in dirtyFlags.
 * executeBindings consumes those bits and points the listener at the current page, or clears it
 * when there is none.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.binding.tabs.ApiFactory;
import app.ui.BottomNavigationPage;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.widget.FitsSystemWindowsFrameLayout;

public final class BottomNavBindingImpl extends BottomNavBinding {
    /**
     * Only navigationContainer needs an id lookup; it lands in slot 2 of the three-slot array,
     * with the root in slot 0 and the navigation view in slot 1.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    /**
     * Bit 1 means the page changed and bit 2 means a full rebind; the constructor's invalidateAll
     * replaces the initial all-ones value with 2.
     */
    public long dirtyFlags = -1L;

    /**
     * Created on the first pass that has a page and reused afterwards; only its target changes.
     */
    public ApiFactory listener;

    static {
        viewIdMap.put(R.id.navigationContainer, 2);
    }

    public BottomNavBindingImpl(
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
    private BottomNavBindingImpl(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(
                bindingComponent,
                root,
                (BottomNavigationView) bindings[1]
        );

        FitsSystemWindowsFrameLayout navigationContainer = (FitsSystemWindowsFrameLayout) bindings[2];

        this.navigationView.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public final void setViewModel(
            @Nullable BottomNavigationPage bottomNavigationPage
    ) {

        this.viewModel = bottomNavigationPage;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        // Notifies observers of variable id 14, the same id setVariable accepts.
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        BottomNavigationPage page = this.viewModel;
        // Either bit is enough to redo the listener.
        long pageBindings = flags & 3L;
        ApiFactory factory = null;

        // With a null page the factory stays null, so the listener is cleared below. Example:
        // setViewModel(null) gives flags 1 and pageBindings 1, so factory stays null and the
        // navigation view loses its listener.
        if (pageBindings != 0L && page != null) {
            factory = this.listener;
            if (this.listener == null) {
                factory = new ApiFactory(26, 0);
                this.listener = factory;
            }

            factory.target = page;
        }

        if (pageBindings != 0L) {
            this.navigationView.setOnNavigationItemSelectedListener(factory);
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
            // Overwrites any pending bits with 2, which still falls inside the mask of 3 used in
            // executeBindings.
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Variable 14 goes through setViewModel so the flag and notification steps live in one
        // place; a value of another type throws on the cast.
        if (14 == variableId) {
            this.setViewModel((BottomNavigationPage) value);
        } else {
            variableSet = false;
        }

        return variableSet;
    }
}
