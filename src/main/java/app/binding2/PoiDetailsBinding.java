/*
 * Shows a point of interest's address and title from a PoiItem and decides whether the footer is
 * shown. setViewModel stores the item and marks bit 0x1. executeBindings then writes the address
 * to headerText and the title to footerText, and sets footerContainer's visibility from
 * isDefaultType together with a boolean resource. The other views are only located and handed to
 * DetailsLayoutBinding; nothing here changes them.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import dem2.droid.rs.erste.R;

import app.poi.PoiItem;
import hr.telleza.android.core.ui.widget.AnimatedArrowView;

public final class PoiDetailsBinding extends DetailsLayoutBinding {

    /**
     * Fourteen views are found by id into slots 4 to 17; slots 0 to 3, the FrameLayout root and
     * the three bound views, come from binding tags.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.details_list, 4);
        sViewsWithIds.put(R.id.details_anchored, 5);
        sViewsWithIds.put(R.id.details_collapsed, 6);
        sViewsWithIds.put(R.id.poi_details_type, 7);
        sViewsWithIds.put(R.id.poi_details_status, 8);
        sViewsWithIds.put(R.id.poi_details_distance, 9);
        sViewsWithIds.put(R.id.poi_details_switcher, 10);
        sViewsWithIds.put(R.id.poi_details_disclaimer, 11);
        sViewsWithIds.put(R.id.working_hours_icon, 12);
        sViewsWithIds.put(R.id.working_hours_title, 13);
        sViewsWithIds.put(R.id.working_hours_arrow, 14);
        sViewsWithIds.put(R.id.poi_details_working_hours_list, 15);
        sViewsWithIds.put(R.id.poi_details_contacts, 16);
        sViewsWithIds.put(R.id.arrow, 17);
    }

    /**
     * Bit 0x1 marks a new view model and 0x2 a full rebind; -1 keeps the binding pending until the
     * constructor resets it.
     */
    public long dirtyFlags = -1;

    public PoiDetailsBinding(View root, DataBindingComponent bindingComponent) {
        // 18 slots span indexes 0 to 17, the highest slot mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, null, sViewsWithIds));
    }

    private PoiDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
                (AnimatedArrowView) bindings[17],
                (ConstraintLayout) bindings[6],
                (AppCompatTextView) bindings[2],
                (LinearLayout) bindings[16],
                (AppCompatTextView) bindings[11],
                (AppCompatTextView) bindings[9],
                (AppCompatTextView) bindings[8],
                (ViewSwitcher) bindings[10],
                (AppCompatTextView) bindings[1],
                (AppCompatTextView) bindings[7],
                (ConstraintLayout) bindings[3],
                (LinearLayout) bindings[15],
                (ImageView) bindings[14],
                (AppCompatTextView) bindings[13]
        );
        ((FrameLayout) bindings[0]).setTag(null);
        this.headerText.setTag(null);
        this.footerText.setTag(null);
        this.footerContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 10 goes through setViewModel, so the dirty bit and the notification behave
        // the same as in a direct call; other ids return false.
        if (10 == variableId) {
            setViewModel((PoiItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(PoiItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Observers of this binding hear of property 10 at once, while the views change only when
        // the scheduled pass runs.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PoiItem viewModel = this.viewModel;
        String viewModelAddress = null;
        String viewModelTitle = null;
        // Defaults to false, so a null item is treated as not default type and the footer stays
        // visible.
        boolean viewModelIsDefaultType = false;
        int footerContainerJavaLangObjectViewModelIsDefaultTypeViewVISIBLEViewGONE = 0;

        // Either bit 0x1 or 0x2 leads to a fresh read. With a null item, address and title stay
        // null, which clears both texts.
        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                // read viewModel.address
                viewModelAddress = viewModel.getAddress();
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
                // read viewModel.isDefaultType
                viewModelIsDefaultType = viewModel.isDefaultType();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelIsDefaultType) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // default-type items hide the footer unless working hours are to be shown
            boolean footerContainerJavaLangObjectViewModelIsDefaultTypeViewVISIBLEViewGone = (viewModelIsDefaultType) && (!this.footerContainer.getResources().getBoolean(R.bool.lbs_show_atm_working_hours));
            if ((dirtyFlags & 0x3L) != 0) {
                if (footerContainerJavaLangObjectViewModelIsDefaultTypeViewVISIBLEViewGone) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

            // Worked cases: a default-type item with lbs_show_atm_working_hours false gives GONE.
            // The same item with the resource true, or any item that is not default type, gives
            // VISIBLE. The resource is read again on every pass.
            footerContainerJavaLangObjectViewModelIsDefaultTypeViewVISIBLEViewGONE = footerContainerJavaLangObjectViewModelIsDefaultTypeViewVISIBLEViewGone ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so
            // repeated passes with the same item do not reset the views.
            TextViewBindingAdapter.setText(this.headerText, viewModelAddress);
            TextViewBindingAdapter.setText(this.footerText, viewModelTitle);
            this.footerContainer.setVisibility(footerContainerJavaLangObjectViewModelIsDefaultTypeViewVISIBLEViewGONE);
        }
    }

}
