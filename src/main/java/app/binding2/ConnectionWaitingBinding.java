/*
 * Binds a waiting-for-connection layout whose title, illustration, two labels and disconnect
 * button are located by id. It keeps a TextChatViewModel but pushes nothing into the views,
 * because executeBindings only clears the dirty bits. invalidateAll sets bit 0x2 and requests a
 * rebind. setVariable with id 14 stores the model without marking anything dirty or requesting a
 * rebind.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.settings.TextChatViewModel;

import dem2.droid.rs.erste.R;

public final class ConnectionWaitingBinding extends ActionButtonsBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.illustration, 2);
        sViewsWithIds.put(R.id.label_waiting_time, 3);
        sViewsWithIds.put(R.id.label_waiting_number, 4);
        sViewsWithIds.put(R.id.button_disconnect, 5);
    }

    public ConnectionWaitingBinding(View view, DataBindingComponent bindingComponent) {
        // Six slots: 0 is the ConstraintLayout root, found by its tag, and 1 to 5 come from
        // sViewsWithIds.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    private ConnectionWaitingBinding(View view, DataBindingComponent bindingComponent, Object[] mapped) {

        // Passes the disconnect button, the waiting-number label and the waiting-time label (slots
        // 5, 4 and 3) to the superclass, in that order.
        super(bindingComponent, view,
                (AppCompatButton) mapped[5],
                (AppCompatTextView) mapped[4],
                (AppCompatTextView) mapped[3]);

        ((ConstraintLayout) mapped[0]).setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // No view reads the model, so a pass only clears the bits, after which hasPendingBindings
        // returns false.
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
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Id 14 is stored as the view model and any other id returns false.
        if (14 == variableId) {
            this.viewModel = (TextChatViewModel) value;
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
