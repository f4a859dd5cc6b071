/*
 * Binds a large promo message card from a MessageLargeViewHolder item. The headline and body of
 * the item's PromoMessageLarge fill the text views. A message with only a headline shows the
 * separate title view, and a message with a body shows the content layout instead. A click on the
 * card sends the message's action to a listener taken from the holder's adapter.
 */
package app.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import dem2.droid.rs.erste.R;

import app.action.AppUtils;

import callbacks2.ClickHandler;
import callbacks2.ClickListener;

import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.telleza.services.ae.core.ui.android.model.PromoMessageLarge;

import promo.PromoMessageListener;
import ui.widget.MessageLargeViewHolder;

import app.binding.text.TextBindingAdapter;

public final class ItemBindingImpl extends ItemBinding implements ClickHandler {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Maps the image view to index 5, so mapBindings returns it for the superclass.
        sViewsWithIds.put(R.id.image, 5);
    }

    public final ClickListener mCallback7;
    public long mDirtyFlags;
    /**
     * The card and the two text views at indices 0, 3 and 4 are held here, because they are not
     * among the three views passed to the superclass.
     */
    public final CardView cardView;
    public final TextView titleText;
    public final TextView messageText;

    public ItemBindingImpl(View view, DataBindingComponent bindingComponent) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }

    private ItemBindingImpl(View view, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, view, (ImageView) bindings[5], (TextView) bindings[1], (LinearLayout) bindings[2]);
        mDirtyFlags = -1L;

        cardView = (CardView) bindings[0];
        cardView.setTag(null);
        titleText = (TextView) bindings[3];
        titleText.setTag(null);
        messageText = (TextView) bindings[4];
        messageText.setTag(null);

        titleView.setTag(null);

        contentLayout.setTag(null);
        setRootTag(view);


        mCallback7 = new ClickListener(1, 0, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        MessageLargeViewHolder mItem = this.mItem;

        StyledString body = null;
        StyledString headline = null;
        // Bits 1 (item set) and 2 (invalidateAll) both refresh the texts and the visibility; only
        // bit 2 attaches the click listener.
        long dirtyFlags2 = 3L & dirtyFlags;
        boolean titleVisible = false;
        boolean contentVisible;
        if (dirtyFlags2 != 0L) {
            PromoMessageLarge promoMessage = null;
            if (mItem != null) {
                promoMessage = mItem.message;
            }

            if (promoMessage != null) {
                headline = promoMessage.getHeadline();
                body = promoMessage.getBody();
            }

            // Exactly one of the two is true. Example: a headline with a null body gives
            // titleVisible true and contentVisible false, so the title view shows the headline and
            // the content layout is gone; a message with a body gives the reverse.
            contentVisible = body != null;
            titleVisible = body == null;
        } else {
            contentVisible = false;
        }

        if ((dirtyFlags & 2L) != 0L) {
            cardView.setOnClickListener(mCallback7);
        }

        if (dirtyFlags2 != 0L) {
            // The headline goes to both titleText and titleView, so it is shown whichever of the
            // two areas is visible.
            TextBindingAdapter.setStyledText(titleText, headline);
            TextBindingAdapter.setStyledText(messageText, body);
            TextBindingAdapter.setStyledText(titleView, headline);
            AppUtils.setVisibleOrGone(titleView, titleVisible);
            AppUtils.setVisibleOrGone(contentLayout, contentVisible);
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
        // Variable id 6 is the item; setItem stores it, marks bit 1 and requests a rebind.
        if (6 == variableId) {
            setItem((MessageLargeViewHolder) variable);
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public final void setItem(MessageLargeViewHolder item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }

        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(View view, int sourceId) {
        ActionAbstract action = null;
        MessageLargeViewHolder mMessageViewModel = this.mItem;

        boolean hasItem = mMessageViewModel != null;

        if (hasItem) {
            PromoMessageLarge mMessage = mMessageViewModel.message;
            if (mMessage != null) {
                action = mMessage.getAction();
                if (action != null) {
                    // The listener is fetched from the holder's adapter at click time; a null
                    // listener, or a missing item, message or action, makes the click do nothing.
                    PromoMessageListener actionHandler = mMessageViewModel.adapter.getPlaceholderHolder();

                    if (actionHandler != null) {
                        actionHandler.onAction(action);
                    }
                }
            }
        }

    }
}
