/*
 * Concrete ListItemBinding for a list selector row that shows the selector action's image as the
 * row's leading icon. setVariable accepts id 14, stores an ItemListSelectorVm and sets dirty bit
 * 0x1, and invalidateAll sets 0x2. For either bit, executeBindings reads and clears the flags
 * under lock, walks from the model to its element, the selector action and that action's image,
 * and loads the result into leadingIcon. No other view in the row is bound.
 */
package app.binding2;

import app.binding.chart.AppUtilsKt;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

import app.adaptive.bindings.ItemListSelectorVm;
import app.action.AppUtils;
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.ui.android.model.AEInputItemListSelector;

public final class ItemSelectorBindingImpl extends ListItemBinding {
    /**
     * The views at slots 2 and 3 are found by layout id rather than by binding tag.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.image, 2);
        sViewsWithIds.put(R.id.text, 3);
    }

    public ItemSelectorBindingImpl(final View root, final DataBindingComponent bindingComponent) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, ItemSelectorBindingImpl.sViewsWithIds));
    }

    private ItemSelectorBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] array) {
        // leadingIcon and row, whose tags are cleared next, come from slots 1 and 0.
        super(bindingComponent, root, (ImageView) array[1], (ImageView) array[2], (ConstraintLayout) array[0], (AppCompatTextView) array[3]);
        this.mDirtyFlags = -1L;
        this.leadingIcon.setTag((Object) null);
        this.row.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        final long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final AEAbstractViewModel mModel = this.mModel;
        // For example, the flags are 2 after construction, so n = 2 and the icon loads; after a
        // setVariable on a clean binding they are 1, so n = 1.
        final long n = mDirtyFlags & 0x3L;
        ImageInfo image2;
        if (n != 0L) {
            AEInputItemListSelector selector;
            if (mModel != null) {
                // The model's element must be an AEInputItemListSelector, or this cast throws
                // ClassCastException.
                selector = (AEInputItemListSelector) mModel.getElement();
            } else {
                selector = null;
            }
            ActionAbstract selectorAction;
            if (selector != null) {
                selectorAction = selector.getSelectorAction();
            } else {
                selectorAction = null;
            }
            if (selectorAction != null) {
                image2 = selectorAction.getImage();
            } else {
                image2 = null;
            }
        } else {
            image2 = null;
        }
        // A null model, element or action still reaches loadImageInto, as a null image, instead of
        // skipping the bind.
        if (n != 0L) {
            AppUtilsKt.loadImageInto(this.leadingIcon, image2, null, null, null);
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
            // This replaces a pending 0x1, and 0x2 alone still passes the 0x3 mask.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object model) {
        if (14 != n) {
            return false;
        }
        // The model is stored in the inherited mModel field, which executeBindings reads back as
        // an AEAbstractViewModel.
        this.mModel = (ItemListSelectorVm) model;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Listeners are notified before the rebind is requested, using the same id 14.
        this.notifyPropertyChanged(14);
        super.requestRebind();
        return true;
    }
}
