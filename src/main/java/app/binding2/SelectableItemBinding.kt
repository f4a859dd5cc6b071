/*
 * Shows a selectable list row, with a checkbox, a leading icon, a styled title and a trailing
 * chevron, for an LESelectable element held by a SelectableViewHolder. A press on the row becomes
 * a single-selection update in its LEListAdapter. Variable 6 stores the holder and raises dirty
 * bit 1, and invalidateAll sets bit 2. executeBindings refreshes the row's views when either bit
 * is set and attaches the root click listener only on bit 2. On a tap, the adapter's
 * pendingPosition moves to this row, the old and new rows are redrawn, and the element's action,
 * if any, is emitted on resultState.
 */
package app.binding2

import app.binding.chart.loadImageInto
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import callbacks2.ClickHandler
import callbacks2.ClickListener
import com.google.android.material.checkbox.MaterialCheckBox
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.ui.android.model.LESelectable
import app.binding.text.TextBindingAdapter
import app.action.AppUtils
import app.binding.list.SelectableViewHolder
import hr.telleza.android.core.ui.adaptive.elements.list.LEListAdapter

class SelectableItemBinding private constructor(component: DataBindingComponent?, root: View, os: Array<Any?>) : CheckBoxItemBinding(
    component,
    root,
    os[1] as MaterialCheckBox,
    os[4] as AppCompatImageView,
    os[3] as AppCompatTextView,
    os[2] as AppCompatImageView
), ClickHandler {
    /**
     * Five views are mapped: os[0] is the ConstraintLayout root, and the other four go to the base
     * class.
     */
    constructor(root: View, component: DataBindingComponent?) : this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, null))

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val holder = viewModel
        var shouldShowCheckbox = false
        var iconInfo: ImageInfo? = null
        var title: StyledString? = null
        var trailingIcon: ImageInfo? = null
        var showIcon = false
        var showArrow = false
        // The element is read only on a bit 1 or bit 2 pass. An element of another type makes the
        // cast throw, and a null holder leaves the row with no title and every optional view
        // hidden.
        val dataSelectable = if (3L and dirtyFlags != 0L) {
            holder?.element as LESelectable?
        } else {
            null
        }
        if (dataSelectable != null) {
            iconInfo = dataSelectable.icon
            shouldShowCheckbox = dataSelectable.selectable
            trailingIcon = dataSelectable.trailingIcon
            title = dataSelectable.listLabel
        }
        // Each image decides its own view: an element with an icon but no trailing icon shows the
        // icon and hides the chevron.
        showIcon = iconInfo != null
        showArrow = trailingIcon != null
        if (3L and dirtyFlags != 0L) {
            AppUtils.setVisibleOrGone(this.checkBox, shouldShowCheckbox)
            AppUtils.setVisibleOrGone(this.icon, showIcon)
            this.icon.loadImageInto(iconInfo, null, null, null)
            TextBindingAdapter.setStyledText(this.title, title)
            AppUtils.setVisibleOrGone(this.chevron, showArrow)
        }
        if (dirtyFlags and 2L != 0L) {
            rootLayout.setOnClickListener(clickListener)
        }
    }

    /**
     * Bit 1 marks a new holder and bit 2 a full rebind; -1 keeps both pending until init.
     */
    var dirtyFlags: Long = -1L

    val clickListener: ClickListener
    val rootLayout: ConstraintLayout

    override fun onClick(view: View, callbackId: Int) {
        val holder = viewModel
        // The tap is handled only while the row's root is in the pressed state; otherwise nothing
        // changes.
        if (holder != null && holder.binding.root.isPressed) {
            val adapter = holder.bindingAdapter as LEListAdapter
            // The previously pending row is redrawn before the position moves. For example, with
            // pendingPosition 2 and a tap on row 5, rows 2 and 5 are redrawn and pendingPosition
            // ends at 5.
            adapter.notifyItemChanged(adapter.pendingPosition)
            adapter.pendingPosition = holder.bindingAdapterPosition
            val action: ActionAbstract? = (holder.element as LESelectable?)?.action
            if (action != null) {
                // The action is emitted before this row is redrawn, and an element without an
                // action still moves the selection.
                adapter.resultState.emit(action)
            }
            adapter.notifyItemChanged(holder.bindingAdapterPosition)
        }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (6 == variableId) {
            viewModel = value as SelectableViewHolder?
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
            }
            notifyPropertyChanged(6)
            super.requestRebind()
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
        this.clickListener = ClickListener(1, 0, this)
        this.checkBox.setTag(null)
        this.icon.setTag(null)
        this.title.setTag(null)
        this.rootLayout = os[0] as ConstraintLayout
        this.rootLayout.setTag(null)
        this.chevron.setTag(null)
        setRootTag(root)
        invalidateAll()
    }
}
