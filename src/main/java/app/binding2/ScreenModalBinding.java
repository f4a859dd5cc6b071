/*
 * Binds the title of a pull-up modal screen. The ScreenViewModel's screen is cast to
 * AEScreenModalPullUp, and its modal title goes into titleView as styled text. setViewModel, which
 * setVariable uses for id 14, stores the model, sets bit 0x1, notifies 14 and requests a rebind,
 * while invalidateAll sets 0x2. Either bit makes executeBindings re-apply the title, and a null
 * model or screen clears it.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

import app.adaptive.ScreenViewModel;
import app.binding.card.ModalPullUpViewModel;
import app.binding.text.TextBindingAdapter;

import hr.telleza.services.ae.core.android.model.StyledString;
import hr.telleza.services.ae.core.ui.android.model.AEScreenModal;
import hr.telleza.services.ae.core.ui.android.model.AEScreenModalPullUp;

public final class ScreenModalBinding extends DualPanelBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 5 come from ids. Slot 0 is the LinearLayout root and slot 1 the title, both
        // found by tag.
        sViewsWithIds.put(R.id.pinnedHeader, 2);
        sViewsWithIds.put(R.id.arrow, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.scrollContainer, 5);
    }

    public ScreenModalBinding(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    private ScreenModalBinding(View view, DataBindingComponent bindingComponent, Object[] mapped) {

        // Passes pinnedHeader (slot 2), scrollContainer (slot 5) and the title (slot 1). The arrow
        // and scroll view are mapped but not kept.
        super(bindingComponent, view,
                ((LinearLayout) mapped[2]),
                ((LinearLayout) mapped[5]),
                (AppCompatTextView) mapped[1]);

        ((LinearLayout) mapped[0]).setTag(null);

        titleView.setTag(null);

        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void setViewModel(ModalPullUpViewModel model) {
        this.viewModel = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Declared as a ScreenViewModel, while setViewModel accepts a ModalPullUpViewModel.
        ScreenViewModel model = viewModel;

        StyledString title = null;
        if ((flags & 0x3L) != 0) {
            // A screen that is not an AEScreenModalPullUp throws ClassCastException here.
            AEScreenModal screen = model != null ? (AEScreenModalPullUp) model.getScreen() : null;
            if (screen != null) {
                title = screen.getModalTitle();
            }
        }
        if ((flags & 0x3L) != 0) {
            // Example: setViewModel(null) sets bit 0x1, so this step runs and sets a null title.
            TextBindingAdapter.setStyledText(titleView, title);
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
        if (14 == variableId) {
            setViewModel((ModalPullUpViewModel) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
