/*
 * Binds a transaction row from a list holder's element: a day and month date block, title, amount,
 * status, background color and icon. Each text view is hidden when its own value is null. Two
 * click listeners send row and icon taps to onClick, which passes the transaction's detailAction
 * or its action to actionHandler. Bit 0x1 marks a new holder and 0x2 a full invalidate, while 0x4
 * to 0x20 are chosen inside executeBindings to gate the day and month reads.
 */
package app.binding2

import app.binding.chart.applyBackgroundColor
import app.binding.chart.loadImageInto
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.action.AppUtils
import app.binding.list.EmptyViewHolder
import app.binding.text.TextBindingAdapter
import callbacks2.ClickHandler
import callbacks2.ClickListener
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.ui.android.model.FormattedDate
import hr.telleza.services.ae.core.ui.android.model.LETransaction

class TransactionItemBinding private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : BaseTransactionBinding(component, view, bindings[1] as LinearLayout, bindings[2] as AppCompatTextView, bindings[3] as AppCompatTextView, bindings[5] as AppCompatTextView, bindings[6] as AppCompatTextView, bindings[7] as AppCompatTextView, bindings[4] as ImageView),
        ClickHandler {
    /**
     * Starts at -1 so every bit is dirty until the first invalidateAll.
     */
    var dirtyFlags = -1L
    val rootLayout: ConstraintLayout
    val firstClickListener: ClickListener
    val secondClickListener: ClickListener

    /**
     * Ten slots are mapped. viewIds places the marginStart and startImageSpace views into slots 8
     * and 9 by resource id, and neither is kept as a field here.
     */
    constructor(view: View, component: DataBindingComponent?) : this(component, view, ViewDataBinding.mapBindings(component, view, 10, null, viewIds))

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Bit 0x2 satisfies both the data block (mask 0x3) and the listener block.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    init {
        this.rootLayout = bindings[0] as ConstraintLayout
        this.rootLayout.setTag(null)
        this.dateLayout.setTag(null)
        this.dayView.setTag(null)
        this.monthView.setTag(null)
        this.titleView.setTag(null)
        this.amountView.setTag(null)
        this.statusView.setTag(null)
        this.iconView.setTag(null)
        setRootTag(view)
        // Ids 1 and 2 line up with the two branches of onClick; executeBindings gives the first
        // listener to the row and the second to the icon.
        this.firstClickListener = ClickListener(1, 0, this)
        this.secondClickListener = ClickListener(2, 0, this)
        invalidateAll();
    }

    /**
     * Nothing happens if the holder, its element, the chosen action or actionHandler is null.
     */
    override fun onClick(view: View?, index: Int) {
        when (index) {
            1 -> {
                val holder = this.viewHolder
                holder?.apply {
                    val transaction = this.element as LETransaction?
                    transaction?.apply {
                        val action = detailAction
                        action?.let { actionHandler?.handleAction(it) }
                    }
                }
            }
            2 -> {
                val holder = this.viewHolder
                holder?.apply {
                    val transaction = this.element as LETransaction?
                    transaction?.let { t ->
                        t.action?.apply { actionHandler?.handleAction(this) }
                    }
                }
            }
        }
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val holder = this.viewHolder
        val transactionTitle: StyledString?
        val backgroundColor: String?
        val date: FormattedDate?
        val amount: StyledString?
        val status: StyledString?
        val loadingImage: ImageInfo?
        val isDetail: Boolean
        val isAmount: Boolean
        val isStatus: Boolean
        val isAction: Boolean
        val dayTitle: StyledString?
        val monthTitle: StyledString?
        if ((dirtyFlags and 0x3L) != 0L) {
            val eleement = holder?.element as LETransaction?
            val action: ActionAbstract?
            if (eleement != null) {
                date = eleement.date
                backgroundColor = eleement.color
                transactionTitle = eleement.title
                amount = eleement.amount
                status = eleement.status
                action = eleement.action
            } else {
                date = null
                backgroundColor = null
                transactionTitle = null
                amount = null
                status = null
                action = null
            }

            // Each flag follows one value. The date block is shown when date is non-null, the
            // title view when the title is, the amount view when the amount is and the status view
            // when the status is.
            isDetail = date != null
            isAmount = transactionTitle != null
            isStatus = amount != null
            isAction = status != null
            // A present date sets 0x8 and 0x20 so day and month are read below. A missing date
            // sets 0x4 and 0x10, so both stay null and the date block is hidden.
            if ((dirtyFlags and 0x3) != 0L) {
                when {
                    isDetail -> {
                        dirtyFlags = dirtyFlags or 0x8L or 0x20L
                    }
                    else -> {
                        dirtyFlags = dirtyFlags or 0x4L or 0x10L
                    }
                }
            }
            // The icon comes from the transaction's action image, and a null image is still passed
            // to loadImageInto for the icon view.
            loadingImage = action?.image
        } else {
            date = null
            amount = null
            status = null
            backgroundColor = null
            transactionTitle = null
            isDetail = false
            isAmount = false
            isStatus = false
            isAction = false
            loadingImage = null
        }
        if ((0x8L and dirtyFlags) != 0L && date != null) {
            dayTitle = date.day
        } else {
            dayTitle = null
        }
        if ((0x20L and dirtyFlags) != 0L && date != null) {
            monthTitle = date.month
        } else {
            monthTitle = null
        }

        // All data views update together on a holder or full change, because each one depends only
        // on the element.
        if ((dirtyFlags and 0x3L) != 0L) {
            AppUtils.setVisibleOrGone(this.dateLayout, isDetail)
            TextBindingAdapter.setStyledText(this.dayView, if (isDetail) dayTitle else null)
            TextBindingAdapter.setStyledText(this.monthView, if (isDetail) monthTitle else null)
            TextBindingAdapter.setStyledText(this.titleView, transactionTitle)
            AppUtils.setVisibleOrGone(this.titleView, isAmount)
            TextBindingAdapter.setStyledText(this.amountView, amount)
            AppUtils.setVisibleOrGone(this.amountView, isStatus)
            TextBindingAdapter.setStyledText(this.statusView, status)
            AppUtils.setVisibleOrGone(this.statusView, isAction)
            // The color string goes to applyBackgroundColor unchanged, including null when the
            // element has no color.
            this.rootLayout.applyBackgroundColor(backgroundColor)
            this.iconView.loadImageInto(loadingImage, null, null, null)
        }
        // The listeners never change, so they are attached only on a full invalidate.
        if ((dirtyFlags and 0x2L) != 0L) {
            this.rootLayout.setOnClickListener(this.firstClickListener)
            this.iconView.setOnClickListener(this.secondClickListener)
        }
    }

    /**
     * Only id 6, the list view holder, is accepted; it marks 0x1 so the row rebinds.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        when (variableId) {
            6 -> {
                this.viewHolder = variable as EmptyViewHolder?
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x1L
                }
                notifyPropertyChanged(6)
                super.requestRebind()
            }
            else -> variableSet = false
        }
        return variableSet
    }

    /**
     * No observables are registered, so field changes never cause a rebind.
     */
    public override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {

        /**
         * Holds views that carry no binding expressions, keyed by resource id, with their slot in
         * the mapBindings array.
         */
        val viewIds = SparseIntArray()

        init {
            viewIds.put(R.id.marginStart, 8);
            viewIds.put(R.id.startImageSpace, 9);
        }
    }

}
