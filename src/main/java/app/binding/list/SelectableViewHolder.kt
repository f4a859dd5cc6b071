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

/**
 * Checkbox row with no action handler, taking its context from the screen.
 */
class SelectableViewHolder(screen: Screen, private val binding7: CheckBoxItemBinding, private val adapter: LEListAdapter) : BindingViewHolder(screen.getContext(), binding7, null), Selectable {
    override val binding: ViewDataBinding get() = binding7

    /**
     * Checkbox and row selection are always set together.
     */
    override fun setSelectedState(selectedState: Boolean) {
        binding7.checkBox.isChecked = selectedState
        binding7.root.isSelected = selectedState
    }

    override fun bind(e: ListElement?) {
        val element = e as LESelectable?
        super.bind(element)
        // Set on every bind. Reading itemDetails before the first bind throws
        // UninitializedPropertyAccessException.
        itemDetails = ItemDetails(bindingAdapterPosition, element?.key)
        // Can override what setSelectedState set, until that is called again.
        binding7.root.isSelected = adapter.pendingPosition == bindingAdapterPosition
        binding7.icon.loadImageInto(element?.icon, null, null, null)
    }

    override lateinit var itemDetails: ItemDetails

    companion object {
        const val viewType = 0
    }
}
