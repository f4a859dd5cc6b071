/*
 * Binds a two-line text item to a ContactAddViewHolder: the title and subtitle come from the
 * holder's item, read as a ContactSectionItem. A click on the subtitle emits true on the error
 * stream of the adapter's view model. setVariable and invalidateAll mark bits in dirtyFlags, and
 * executeBindings consumes them under the lock and updates only what those bits cover.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.state.BindingViewHolder;
import app.binding.state.ContactAddViewHolder;
import app.binding.state.ContactSectionItem;

import callbacks2.ClickListener;
import callbacks2.ClickHandler;

public final class ItemTextBinding extends SimpleTextBinding implements ClickHandler {
    /**
     * Calls back into onClick with this object as its handler.
     */
    public final ClickListener clickListener;
    public final TextView subtitleView;
    /**
     * Bit 1 means a new holder and bit 2 means a full rebind; the constructor's invalidateAll
     * replaces the all-ones start value with 2.
     */
    public long dirtyFlags = -1L;

    public ItemTextBinding(
            View root,
            DataBindingComponent bindingComponent
    ) {

        // No id map is needed; the three slots are the root in 0, the title in 1 and the subtitle
        // in 2.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3,
                        (ViewDataBinding.IncludedLayouts) null,
                        (SparseIntArray) null
                )
        );
    }

    // receives the views mapped once by the public constructor
    private ItemTextBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {

        super(
                bindingComponent,
                root,
                (TextView) bindings[1]
        );

        this.titleView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.subtitleView = (TextView) bindings[2];
        this.subtitleView.setTag(null);
        this.setRootTag(root);
        this.clickListener = new ClickListener(1, 0, this);
        this.invalidateAll();
    }

    @Override
    public final void onClick(
            View view,
            int idx
    ) {

        // Does nothing until a holder is set; otherwise each click emits Boolean.TRUE through the
        // holder's adapter and its view model.
        ContactAddViewHolder holder = this.viewModel;
        if (holder != null) {
            holder.getAdapter().getViewModel().getError().emit(Boolean.TRUE);
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String title;
        String subtitle;
        // The labeled block exits early with title and subtitle taken from the item. It falls
        // through with both null when the bits are clear, the holder is null or its item is null.
        readItem:
        {
            BindingViewHolder holder = this.viewModel;
            long itemBindings = flags & 3L;
            title = null;
            subtitle = null;
            if (itemBindings != 0L) {
                ContactSectionItem item;
                if (holder != null) {
                    // The holder's item must be a ContactSectionItem, otherwise the cast throws.
                    item = (ContactSectionItem) holder.item;
                } else {
                    item = null;
                }

                if (item != null) {
                    title = item.title;
                    subtitle = item.subtitle;
                    break readItem;
                }
            }

            title = null;
        }

        // The texts are set on either bit, so a full rebind with no holder writes null to both
        // views.
        if ((flags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }

        // Only a full rebind attaches the click listener. Replacing the holder keeps the existing
        // listener, which reads the current holder afresh on each click.
        if ((flags & 2L) != 0L) {
            this.subtitleView.setOnClickListener(this.clickListener);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L ? true : false;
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
        // Only variable id 6 is accepted; bit 1 rebinds the texts on the next pass without
        // reattaching the listener.
        if (6 == variableId) {
            this.viewModel = (ContactAddViewHolder) value;
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            this.notifyPropertyChanged(variableId);
            super.requestRebind();
        } else {
            variableSet = false;
        }

        return variableSet;
    }
}
