/*
 * Concrete binding for the modal screen that renders an AEScreenModal taken from the
 * ModalViewModel and wires the arrow to its close action. setModel sets dirty bit 0x1,
 * invalidateAll sets 0x2, and executeBindings reads and clears the flags. For either bit it sets
 * the title from the modal title and loads the close action's image into the arrow. Only bit 0x2
 * attaches the click listener, so the listener is set on a full invalidate and not on each model
 * change; a click reaches onClick, which reads the current model again.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

import app.adaptive.ScreenViewModel;
import app.binding.card.ModalViewModel;
import app.binding.chart.AppUtilsKt;
import callbacks2.ClickHandler;
import callbacks2.ClickListener;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.telleza.services.ae.core.ui.android.model.AEScreenModal;
import app.binding.text.TextBindingAdapter;

public final class FragmentAdaptiveScreenModalVmBindingImpl extends FragmentAdaptiveScreenModalVmBinding implements ClickHandler {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    /**
     * This single listener, created in the constructor with this binding as its handler, routes
     * clicks back to onClick.
     */
    public final ClickListener mCallback4;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 3 to 7 are found by id. Slots 0 to 2 have their tags cleared in the constructor.
        sparseIntArray.put(R.id.title_container, 3);
        sViewsWithIds.put(R.id.arrow, 4);
        sViewsWithIds.put(R.id.scrollView, 5);
        sViewsWithIds.put(R.id.scrollContainer, 6);
        sViewsWithIds.put(R.id.footerContainer, 7);
    }

    public FragmentAdaptiveScreenModalVmBindingImpl(final View root, final DataBindingComponent bindingComponent) {
        // The eight slots are the root, the tagged title and arrow, and five views mapped by id.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, FragmentAdaptiveScreenModalVmBindingImpl.sViewsWithIds));
    }

    private FragmentAdaptiveScreenModalVmBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // The header comes from slot 0, and the content field gets slot 6, the scroll container.
        super(bindingComponent, root, (LinearLayout) array[0], (LinearLayout) array[6], (NestedScrollView) array[5], (AppCompatTextView) array[1], (ImageView) array[2], (ConstraintLayout) array[3], (FrameLayout) array[7]);
        this.mDirtyFlags = -1L;
        this.header.setTag((Object) null);
        this.title2.setTag((Object) null);
        this.arrow.setTag((Object) null);
        this.setRootTag(root);
        // The listener is built before invalidateAll, so the first executeBindings finds it
        // non-null when it attaches it.
        this.mCallback4 = new ClickListener(1, 0, (ClickHandler) this);
        this.invalidateAll();
    }

    // runs the modal's action when its image is clicked
    @Override
    public final void onClick(final View view, final int sourceId) {
        // The model is read at click time, so a click after setModel(null) does nothing.
        final ModalViewModel model = this.model;
        final boolean b = model != null;
        if (b) {
            // This cast requires the model's screen to be an AEScreenModal; any other type throws
            // ClassCastException.
            final ActionAbstract closeAction = ((AEScreenModal) model.getScreen()).getCloseAction();
            if (closeAction != null) {
                // A modal without a close action ignores the click.
                model.actionHandler.handleAction(closeAction);
            }
        }
    }

    @Override
    public void setModel(final ModalViewModel model) {
        this.model = model;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The model is read as its supertype ScreenViewModel, because getScreen is all this method
        // needs.
        final ScreenViewModel model = this.model;
        final long n = mDirtyFlags & 0x3L;
        StyledString title;
        ImageInfo image;
        if (n != 0L) {
            AEScreenModal aeScreenModal;
            if (model != null) {
                aeScreenModal = (AEScreenModal) model.getScreen();
            } else {
                aeScreenModal = null;
            }
            ActionAbstract closeAction;
            if (aeScreenModal != null) {
                closeAction = aeScreenModal.getCloseAction();
                title = aeScreenModal.getModalTitle();
            } else {
                title = null;
                closeAction = null;
            }
            // The arrow shows the close action's image; with no modal or no close action, a null
            // image and a null title are bound.
            image = closeAction != null ? closeAction.getImage() : null;
        } else {
            title = null;
            image = null;
        }
        if (n != 0L) {
            TextBindingAdapter.setStyledText(this.title2, title);
            AppUtilsKt.loadImageInto(this.arrow, image, null, null, null);
        }
        // Bit 0x2 is set only by construction or invalidateAll, never by setModel alone.
        if ((mDirtyFlags & 0x2L) != 0x0L) {
            this.arrow.setOnClickListener(this.mCallback4);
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
            // This overwrites a pending 0x1, but 0x2 still passes both the 0x3 mask and the
            // listener check.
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
        if (14 == n) {
            // A value of any other type throws ClassCastException here; null is accepted and
            // clears the bound views.
            this.setModel((ModalViewModel) o);
            return true;
        }
        return false;
    }
}
