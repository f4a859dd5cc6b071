/*
 * Wires the two dialog buttons to an ActiveTimerViewModel. Each button gets a ClickListener that
 * carries a source id, and onClick maps that id to one of the model's two event streams and emits
 * true on it. The model arrives through setVariable and is kept in mCallback until a click.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

import app.viewmodel4.ActiveTimerViewModel;

import callbacks2.ClickHandler;
import callbacks2.ClickListener;

public final class DialogButtonsBinding extends ButtonPairBinding implements ClickHandler {

    /**
     * Maps layout ids to binding indices 3 to 5, so mapBindings also returns these views although
     * they have no binding expressions.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.text, 4);
        sViewsWithIds.put(R.id.spacer4, 5);
    }

    public final ClickListener mCallback8;
    public final ClickListener mCallback9;
    public long mDirtyFlags;

    public DialogButtonsBinding(View view, DataBindingComponent bindingComponent) {
        // Six views are mapped: index 0 is the ScrollView, 1 the secondary button, 2 the primary
        // button, and 3 to 5 come from sViewsWithIds.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    private DialogButtonsBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view,
                (AppCompatButton) bindings[2],
                (AppCompatButton) bindings[1]);
        mDirtyFlags = -1L;
        primaryButton.setTag(null);
        ((AppCompatButton) secondaryButton).setTag(null);
        ((ScrollView) bindings[0]).setTag(null);
        setRootTag(view);


        // Source id 1 belongs to the listener set on the secondary button and id 2 to the one on
        // the primary button, so the secondary button emits firstEvents and the primary button
        // emits secondEvents.
        mCallback8 = new ClickListener(1, 0, this);
        mCallback9 = new ClickListener(2, 0, this);
        invalidateAll();
    }

    @Override
    public final void onClick(View view, int sourceId) {
        boolean hasCallback = true;
        ActiveTimerViewModel activeTimerViewModel;
        switch(sourceId) {
            case 1:
                activeTimerViewModel = (ActiveTimerViewModel) mCallback;
                // A click that arrives before the model is set emits nothing.
                hasCallback = activeTimerViewModel != null;
                if (hasCallback) {
                    activeTimerViewModel.firstEvents.emit(true);
                }
                break;
            case 2:
                activeTimerViewModel = (ActiveTimerViewModel) mCallback;
                hasCallback = activeTimerViewModel != null;
                if (hasCallback) {
                    activeTimerViewModel.secondEvents.emit(true);
                }
            default:
                break;
        }

    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // Listeners are attached only on a full rebind. Setting the callback marks only bit 1,
        // which needs no view update because onClick reads the field at click time.
        if ((dirtyFlags & 2L) != 0L) {
            primaryButton.setOnClickListener(mCallback9);
            ((AppCompatButton) secondaryButton).setOnClickListener(mCallback8);
        }

    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 2 is the only bit executeBindings acts on, so this is what attaches the click
            // listeners.
            mDirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Only id 14 is handled; it stores the model that onClick reads, and any other id returns
        // false.
        if (14 == variableId) {
            mCallback = (ActiveTimerViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 1L;
            }

            notifyPropertyChanged(14);
            super.requestRebind();
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
