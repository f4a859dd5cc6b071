/*
 * Binds a promo message from a CardActionModel onto a card with a title, a subtitle, an optional
 * icon and a close button, and routes taps back to the model's adapter. setViewModel (variable 6)
 * raises dirty bit 1 and invalidateAll sets bit 2. executeBindings reapplies texts and
 * visibilities when either bit is set, and attaches the two click listeners only on bit 2. A card
 * tap hands the primary action to the adapter's placeholderHolder. A close tap first removes the
 * row from the adapter's items and then reports the secondary action with a refresh.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import callbacks2.ClickHandler
import callbacks2.ClickListener
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.ui.android.model.PromoMessage
import ui.widget.CardActionModel
import app.action.AppUtils

/**
 * The CardView root at os[0] is kept here as cardView; the guideline at os[6] is mapped but not
 * used by this class.
 */
class PromoMessageBinding private constructor (component: DataBindingComponent?, root: View, os: Array<Any?>) : ButtonTextBinding(component, root, os[3] as TextView, os[4] as ImageButton, os[5] as androidx.constraintlayout.widget.ConstraintLayout, os[1] as ImageView, os[2] as TextView),
    ClickHandler {
    override fun setViewModel(model: CardActionModel?) {
        this.viewModel = model
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val holder = viewModel
        var image: ImageInfo? = null
        var actionModel: ActionAbstract? = null
        var title: String? = null
        var message: String? = null
        var promo: PromoMessage? = null
        var haveIcon = false
        var size0 = false
        // Mask 3 is bit 1 (new model) or bit 2 (full rebind). A null model or message leaves every
        // text null and hides both the icon and the close button.
        if (3L and dirtyFlags != 0L) {
            promo = holder?.message

            if (promo != null) {
                image = promo.icon
                title = promo.title
                actionModel = promo.secondaryAction
                message = promo.subtitle

            }
            // The icon shows only when the promo has an image, and the dismiss button only when it
            // has a secondary (dismiss) action.
            haveIcon = image != null
            size0 = actionModel != null
        }
        if (3L and dirtyFlags != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, message)
            AppUtils.setVisibleOrGone(this.closeButton, size0)
            AppUtils.setVisibleOrGone(this.icon, haveIcon)
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, title)
            // getBuildSdkInt gives the device's SDK level, so this passes on any level of 4 or
            // above. The close button is described by its action's label, or cleared when there is
            // no action.
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                this.closeButton.setContentDescription(actionModel?.label)
            }
        }
        // The listener objects never change, so they are attached only on a full rebind, not on
        // each new model.
        if (dirtyFlags and 2L != 0L) {
            this.closeButton.setOnClickListener(dismissListener)
            this.cardView.setOnClickListener(actionListener)
        }
    }

    /**
     * Bit 1 marks a new view model and bit 2 a full rebind; -1 keeps both pending until init.
     */
    var dirtyFlags: Long = -1L
    val cardView: androidx.cardview.widget.CardView
    val dismissListener: ClickListener
    val actionListener: ClickListener

    // 1: the card was tapped, 2: the dismiss button was tapped
    override fun onClick(view: View, callbackId: Int) {
        when (callbackId) {
            1 -> {
                // A missing model, message or primary action ends the tap with no effect, and so
                // does a null placeholderHolder.
                val holder = viewModel ?: return
                val promoMessage = holder.message ?: return

                val action = promoMessage.primaryAction ?: return
                holder.adapter.placeholderHolder?.onAction(action)
            }
            2 -> {
                val holder = viewModel ?: return
                val adapter = holder.adapter
                // The row is removed from adapter.items before the promo is checked, so a dismiss
                // tap removes it even with no promo. The listener is told only when both
                // the secondary (dismiss) action and the adapter's listener exist.
                val position = holder.bindingAdapterPosition
                // A negative position is RecyclerView's NO_POSITION, meaning the holder is not
                // currently placed in the adapter, so the tap is ignored.
                if (position < 0) return
                // A new list is assigned instead of the old one being edited: for example, items
                // [A, B, C] with position 1 become [A, C].
                adapter.items = adapter.items.toMutableList().also { it.removeAt(position) }
                val promoMessage = holder.message ?: return
                val action = promoMessage.secondaryAction
                if (action != null) {
                    val listener = adapter.placeholderHolder
                    if (listener != null) {
                        listener.onActionWithRefresh(action)
                    }
                }
            }
        }
    }

    constructor(root: View, component: DataBindingComponent?) : this(component, root, ViewDataBinding.mapBindings(component, root, 7, null, sViewsWithIds))

    companion object {

        private val sViewsWithIds: SparseIntArray?
        init {
            val viewsWithIds = SparseIntArray()
            // The container and the guideline have ids but no binding tags, so they are located by
            // id at slots 5 and 6.
            viewsWithIds.put(R.id.container, 5)
            viewsWithIds.put(R.id.guideline, 6)
            sViewsWithIds = viewsWithIds
        }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (6 == variableId) {

            setViewModel(value as CardActionModel?)
            return true
        }
        return false
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    init {
        // The first argument matches onClick's callbackId: 1 for the card's actionListener and 2
        // for the close button's dismissListener.
        this.actionListener = ClickListener(1, 0, this)
        this.closeButton.setTag(null)
        this.icon.setTag(null)
        this.cardView = os[0] as androidx.cardview.widget.CardView
        this.cardView.setTag(null)
        this.title.setTag(null)
        this.subtitle.setTag(null)
        this.dismissListener = ClickListener(2, 0, this)
        setRootTag(root)
        invalidateAll()
    }
}
