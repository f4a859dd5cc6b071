/*
 * Binds an audio-chat layout: it maps the inflated views into an array, hands them to the base
 * binding, and wires the end-call button so that a click closes the view model's connection. Dirty
 * flags record pending work: invalidateAll and setVariable set bits and request a rebind, and
 * executeBindings takes and clears them under the lock. Bit 0x2 marks a full rebind, which is the
 * only case that attaches the click listener; bit 0x1 marks a new view model.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callbacks2.ClickHandler;
import callbacks2.ClickListener;

import dem2.droid.rs.erste.R;

import hr.telleza.android.core.ui.virtualbranch.audio.AudioChatViewModel;
import hr.telleza.android.core.ui.virtualbranch.widget.ItemVirtualbranchButton;

public final class AudioChatBinding extends AudioChatBaseBinding implements ClickHandler {

    /**
     * Pending-work bits, touched only inside synchronized blocks; the -1 set in the constructor is
     * replaced by 2 when invalidateAll runs.
     */
    public long mDirtyFlags;
    public final ClickListener clickListener;
    /**
     * Maps layout ids to slots in the mapBindings array; slots 0 and 1 are not listed, so the root
     * and the view at index 1 are located by their binding tags instead.
     */
    public static final SparseIntArray viewIds;
    static {
        final SparseIntArray view = new SparseIntArray();
        view.put(R.id.agent_name, 2);
        view.put(R.id.ic_audio, 3);
        view.put(R.id.button_speaker, 4);
        view.put(R.id.button_microphone, 5);
        viewIds = view;
    }

    public AudioChatBinding(
            final View view, final DataBindingComponent bindComponent) {
        // Six slots: index 0 is the root ConstraintLayout, index 1 comes from a tag, and indices 2
        // to 5 come from viewIds.
        this(bindComponent, view, ViewDataBinding.mapBindings(
                bindComponent, view, 6, null, viewIds));
    }

    private AudioChatBinding(
            final DataBindingComponent bindComponent, final View view, final Object[] bindings) {
        super(bindComponent, view
            , (AppCompatTextView) bindings[2]
            , (AppCompatImageView) bindings[1]
            , (ItemVirtualbranchButton) bindings[5]
            , (ItemVirtualbranchButton) bindings[4]);
        final AppCompatImageView audioIcon = (AppCompatImageView) bindings[3];
        this.mDirtyFlags = -1;
        this.endCallButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.setRootTag(view);
        // Built once and given this binding as its handler, so clicks on the end-call button reach
        // onClick below.
        this.clickListener = new ClickListener(1, 0, this);
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(final int variableId, final Object o) {
        boolean b = false;
        // Only variable id 14 is handled; any other id returns false and leaves the flags alone. A
        // value of another type throws ClassCastException at the cast.
        if (14 == variableId) {
            this.mViewModel = (AudioChatViewModel) o;
            synchronized(this) {
                this.mDirtyFlags |= 1;
            }
            this.notifyPropertyChanged(14);
            super.requestRebind();
            b = true;
        }
        return b;
    }

    @Override
    public void onClick(final View view, final int n) {
        // The view model is read at click time, so one set later is used without reattaching the
        // listener; with none set, the click does nothing.
        final AudioChatViewModel mViewModel = this.mViewModel;
        final boolean hasViewModel = mViewModel != null;
        if (hasViewModel) {
            mViewModel.closeConnection();
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2;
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
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public void executeBindings() {
        long mDirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during binding sets
            // fresh bits and is handled on the next pass instead of being lost.
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // the click listener is attached only on a full rebind
        if ((mDirtyFlags & 0x2L) != 0) {
            this.endCallButton.setOnClickListener(this.clickListener);
        }
    }


}
