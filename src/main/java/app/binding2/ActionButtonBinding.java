/*
 * Binds a one-button layout so that a tap on its primary button makes the bound
 * TimerEventViewModel emit Boolean.TRUE on its events stream. The constructor maps the views,
 * clears their tags and calls invalidateAll, which sets dirty bit 0x2 and requests a rebind.
 * executeBindings then attaches clickListener to primaryButton. setVariable with id 14 stores the
 * model in mCallback and sets bit 0x1. That bit does not re-run the listener step, because onClick
 * reads mCallback at tap time.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import dem2.droid.rs.erste.R;

import app.viewmodel4.TimerEventViewModel;
import callbacks2.ClickHandler;
import callbacks2.ClickListener;

public final class ActionButtonBinding extends ButtonPairBinding implements ClickHandler {

    public final ClickListener clickListener;
    /**
     * Maps layout view ids to slots in the array built by mapBindings. Slots 0 and 1 are not
     * listed, so mapBindings finds those views by their tags instead.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, but invalidateAll in the constructor replaces it with 0x2. Bit
     * 0x1 marks a new callback and bit 0x2 a full rebind.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.info, 4);
        sViewsWithIds.put(R.id.spacer4, 5);
    }

    public ActionButtonBinding(View view, DataBindingComponent bindingComponent) {
        // Six slots: 0 is the ScrollView root, 1 is the button, and 2 to 5 are the id-mapped
        // views, with the icon in slot 3.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    private ActionButtonBinding(View view, DataBindingComponent bindingComponent, Object[] mapped) {

        super(bindingComponent, view, ((AppCompatButton) mapped[1]), ((ImageView) mapped[3]));

        primaryButton.setTag(null);

        ((ScrollView) mapped[0]).setTag(null);

        setRootTag(view);
        // Created after setRootTag with this binding passed as its handler. It reaches
        // primaryButton only inside executeBindings.
        clickListener = new ClickListener(1, 0, this);
        invalidateAll();
    }

    @Override
    public final void onClick(View view, int position) {
        // Read at tap time, so a tap before any model is set does nothing.
        TimerEventViewModel model = (TimerEventViewModel) mCallback;
        if (model != null) {
            model.events.emit(Boolean.TRUE);
        }
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            // The bits are taken and cleared under the lock, so a change made while the bind runs
            // stays set for the next pass.
            flags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Only bit 0x2 from invalidateAll attaches the listener. A new callback (bit 0x1) needs no
        // view update here.
        if ((flags & 0x2L) != 0) {
            primaryButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // 14 is the only variable this layout accepts. Any other id returns false, so the caller
        // sees that it was not applied.
        if (14 == variableId) {
            this.mCallback = (TimerEventViewModel) value;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(14);
            super.requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
