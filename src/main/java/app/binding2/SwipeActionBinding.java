/*
 * Binds a swipeable list row to a SwipeViewHolder whose element is an LESwipeActions. The binding
 * fills the title and subtitle, loads the leading, trailing and middle icons, shows the check box
 * when swiping is allowed, and routes a click on the inner layout to the holder's action handler.
 * executeBindings refreshes every row view when the item is set or all bindings are invalidated.
 * It adds bit 4 to its local flags when swiping is not allowed and bit 8 otherwise, and only bit 4
 * leads to the secondary icon being read.
 */
package app.binding2;

import app.binding.chart.AppUtilsKt;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

import dem2.droid.rs.erste.R;

import app.action.AppUtils;
import app.binding.list.SwipeViewHolder;

import callbacks2.ClickHandler;
import callbacks2.ClickListener;

import hr.telleza.android.core.ui.widget.SwipingLayerLayout;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.telleza.services.ae.core.ui.android.model.LESwipeActions;

import app.binding.text.TextBindingAdapter;

public final class SwipeActionBinding extends SwipeItemBinding implements ClickHandler {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These two ids map to indices 8 and 9, so mapBindings returns the actions container and
        // the guideline along with the other views.
        sViewsWithIds.put(R.id.containerActions, 8);
        sViewsWithIds.put(R.id.guideline, 9);
    }

    public final ClickListener mCallback5;
    public long mDirtyFlags;
    /**
     * The inner ConstraintLayout at index 1, which is not among the views passed to the
     * superclass; it receives the row's click listener.
     */
    public final ConstraintLayout mboundView1;

    public SwipeActionBinding(View view, DataBindingComponent bindingComponent) {
        // Ten views are mapped: 0 the swipe layout, 1 the inner layout, 2 to 7 the check box, the
        // middle icon, the two texts and the two side icons, and 8 and 9 from sViewsWithIds.
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, sViewsWithIds));
    }

    private SwipeActionBinding(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view,
                (MaterialCheckBox) bindings[3],
                (LinearLayout) bindings[8],
                (AppCompatTextView) bindings[5],
                (ImageView) bindings[2],
                (SwipingLayerLayout) bindings[0],
                (AppCompatTextView) bindings[4],
                (ImageView) bindings[6],
                (ImageView) bindings[7]);
        mDirtyFlags = -1L;
        checkBox.setTag(null);
        titleView.setTag(null);
        iconView.setTag(null);
        swipeLayout.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[1];
        mboundView1 = constraintLayout;
        constraintLayout.setTag(null);
        subtitleView.setTag(null);
        rightIcon.setTag(null);
        leftIcon.setTag(null);
        setRootTag(view);

        // Source id 1 is the only one, and onClick does not look at it.
        mCallback5 = new ClickListener(1, 0, this);
        invalidateAll();
    }

    @Override
    public final void onClick(View view, int sourceId) {
        ActionAbstract clickAction = null;
        SwipeViewHolder model = mItem;
        boolean hasModel = model != null;
        if (hasModel) {
            // The element is cast to LESwipeActions; when the item, the element or its action is
            // null, the click does nothing.
            LESwipeActions action = (LESwipeActions) model.getElement();
            if (action != null) {
                clickAction = action.getAction();
                if (clickAction != null) {
                    model.getActionHandler2().handleAction(clickAction);
                }
            }
        }

    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        SwipeViewHolder model = mItem;

        boolean leftIconVisible = false;
        boolean rightIconVisible = false;
        boolean titleVisible = false;
        LESwipeActions action = null;
        boolean swipeAllowed = false;
        ImageInfo rightImage = null;
        ImageInfo leftImage = null;
        StyledString styledString = null;
        StyledString footerText = null;
        long modelFlags = dirtyFlags & 3L;

        if (modelFlags != 0L) {
            if (model != null) {
                // With no item, swipeAllowed stays false, so bit 4 is added and the check box is
                // hidden.
                swipeAllowed = model.getSwipeAllowed();
                action = (LESwipeActions) model.getElement();
            }

            if (modelFlags != 0L) {
                if (swipeAllowed) {
                    // These bits exist only in this local copy; mDirtyFlags has already been
                    // cleared, so they never carry over to a later pass.
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            if (action != null) {
                styledString = action.getTitle();
                footerText = action.getSubtitle();
                leftImage = action.getLeadingIcon();
                rightImage = action.getTrailingIcon();
            }

            // The title and each side icon are shown only when present, while the subtitle text is
            // set with no visibility change.
            leftIconVisible = leftImage != null;
            rightIconVisible = rightImage != null;
            titleVisible = styledString != null;
        }

        // Example: the item is set (bit 1), swiping is off and the action has a secondary icon, so
        // dirtyFlags becomes 1 | 4 = 5 and that icon is passed to loadImageInto; with no action
        // the icon is null.
        ImageInfo iconImage = (dirtyFlags & 4L) != 0L && action != null ? action.getSecondaryIcon() : null;
        // the middle icon is only shown while swiping is not allowed
        if ((dirtyFlags & 3L) == 0L || swipeAllowed) {
            iconImage = null;
        }

        if ((dirtyFlags & 3L) != 0L) {
            AppUtils.setVisibleOrGone(checkBox, swipeAllowed);
            TextBindingAdapter.setStyledText(titleView, styledString);
            AppUtils.setVisibleOrGone(titleView, titleVisible);
            // Null images are passed to loadImageInto as well, so it decides what these views show
            // when an icon is absent.
            AppUtilsKt.loadImageInto(iconView, iconImage, null, null, null);
            TextBindingAdapter.setStyledText(subtitleView, footerText);
            AppUtils.setVisibleOrGone(rightIcon, rightIconVisible);
            AppUtilsKt.loadImageInto(rightIcon, rightImage, null, null, null);
            AppUtils.setVisibleOrGone(leftIcon, leftIconVisible);
            AppUtilsKt.loadImageInto(leftIcon, leftImage, null, null, null);
        }

        if ((dirtyFlags & 2L) != 0L) {
            // Only a full invalidate attaches the listener; onClick reads mItem at click time, so
            // a new item needs no new listener.
            mboundView1.setOnClickListener(mCallback5);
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
            mDirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Variable id 6 is the row item; any other id returns false.
        if (6 == variableId) {
            mItem = (SwipeViewHolder) variable;
            synchronized(this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(6);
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
