/*
 * Shows an icon selector item's styled label in a text view. The checked image view is passed to
 * the base class but not updated here. setIconItem stores the item under variable 7 and raises
 * dirty bit 1, invalidateAll sets bit 2, and executeBindings applies the label when either bit is
 * set, writing null when the item is null.
 */
package app.binding2

import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.widget.CheckedImageView
import hr.telleza.services.ae.core.android.model.StyledString
import hr.telleza.services.ae.core.ui.android.model.IconSelectorItem
import app.binding.text.TextBindingAdapter

/**
 * os[2] is found through its R.id.check id (see sViewsWithIds) rather than through a binding tag,
 * so init clears only the label's and the root's tags.
 */
class IconSelectorItemBindingImpl private constructor (component: DataBindingComponent?, root: View, os: Array<Any?>) : IconSelectorItemBinding(component, root, os[2] as CheckedImageView, os[1] as AppCompatTextView) {
    override fun setIconItem(iconItem: IconSelectorItem?) {
        this.iconItem = iconItem
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1L
        }
        notifyPropertyChanged(7)
        super.requestRebind()
    }

    /**
     * Bit 1 marks a new item and bit 2 a full rebind; -1 keeps both pending until init.
     */
    var dirtyFlags: Long = -1L

    constructor(root: View, component: DataBindingComponent?) : this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, sViewsWithIds))

    companion object {

        // Places the view with id R.id.check at slot 2 of the mapped array, which the constructor
        // casts to CheckedImageView.
        private val sViewsWithIds: SparseIntArray?
        init {
            val viewsWithIds = SparseIntArray()
            viewsWithIds.put(R.id.check, 2)
            sViewsWithIds = viewsWithIds
        }
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Only variable 7 is accepted; any other id returns false.
        if (7 == variableId) {

            setIconItem(value as IconSelectorItem?)
            return true
        }
        return false
    }

    override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val iconItem = this.iconItem
        var label: StyledString? = null
        // Mask 3 is bit 1 (new item) or bit 2 (full rebind).
        if (3L and dirtyFlags != 0L) {
            if (iconItem != null) {
                label = iconItem.label
            }
        }
        if (3L and dirtyFlags != 0L) {
            TextBindingAdapter.setStyledText(this.label, label)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigned rather than OR-ed, since bit 2 alone triggers the label update.
            dirtyFlags = 2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        return false
    }

    init {
        this.label.setTag(null)
        (os[0] as LinearLayout).setTag(null)
        setRootTag(root)
        invalidateAll()
    }
}
