/*
 * Binds a single label to the title of a header item held by a list view holder. setVariable
 * stores the holder under id 6 and sets bit 1. executeBindings then casts the holder's item to
 * HeaderItem and shows its title, or clears the label when the holder or item is null.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.state.BindingViewHolder;
import app.binding.state.HeaderItem;
import app.binding.state.HeaderViewHolder;

public final class TextBindingImpl extends TextBinding {
    /**
     * Bit 1 marks a new holder and bit 2 a full invalidate. The constructor's invalidateAll
     * replaces the initial -1 with 2.
     */
    public long dirtyFlags = -1L;

    public TextBindingImpl(View root, DataBindingComponent bindingComponent) {
        // Only the root is mapped, so slot 0 of the one-element array is the label TextView.
        super(bindingComponent, root, (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        BindingViewHolder viewModel = this.viewModel;
        // Mask 3, so both a new holder and the constructor's invalidate refresh the text.
        long viewModelChanged = dirtyFlags & 3L;
        String itemTitle = null;
        if (viewModelChanged != 0L) {
            HeaderItem item;
            if (viewModel != null) {
                // The item must be a HeaderItem; any other type throws ClassCastException here.
                item = (HeaderItem) viewModel.item;
            } else {
                item = null;
            }
            if (item != null) {
                itemTitle = item.title;
            }
        }
        if (viewModelChanged != 0L) {
            // A null title clears the label, which matters when a reused view gets a holder
            // without an item.
            TextViewBindingAdapter.setText(label, itemTitle);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // Only id 6 is accepted, and the value must be a HeaderViewHolder. Any other id returns
        // false.
        if (6 == variableId) {
            viewModel = (HeaderViewHolder) variable;
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
