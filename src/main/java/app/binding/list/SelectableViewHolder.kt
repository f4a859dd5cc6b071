/*
 * Binds a checkbox row that takes part in selection: bind rebuilds itemDetails from the row's
 * position and key, and setSelectedState mirrors a selection onto the checkbox and the root view.
 */
package app.binding.list

import app.binding.chart.loadImageInto
import androidx.databinding.ViewDataBinding
import app.adaptive.Screen
import app.adapter.ItemDetails
import app.adapter.Selectable
import app.binding2.CheckBoxItemBinding
import hr.telleza.android.core.ui.adaptive.elements.list.LEListAdapter
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.ui.android.model.LESelectable

class SelectableViewHolder(screen: Screen, private val itemBinding: CheckBoxItemBinding, private val adapter: LEListAdapter) : BindingViewHolder(screen.getContext(), itemBinding, null), Selectable {
    override val binding: ViewDataBinding get() = itemBinding

    override fun setSelectedState(selectedState: Boolean) {
        itemBinding.checkBox.isChecked = selectedState
        itemBinding.root.isSelected = selectedState
    }

    override fun bind(e: ListElement?) {
        val element = e as LESelectable?
        super.bind(element)
        itemDetails = ItemDetails(bindingAdapterPosition, element?.key)
        // Highlight follows the adapter's pending position, not the selection; setSelectedState
        // later sets the same flag.
        itemBinding.root.isSelected = adapter.pendingPosition == bindingAdapterPosition
        itemBinding.icon.loadImageInto(element?.icon, null, null, null)
    }

    /**
     * Set on each bind; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var itemDetails: ItemDetails

    companion object {
        const val viewType = 0
    }
}
