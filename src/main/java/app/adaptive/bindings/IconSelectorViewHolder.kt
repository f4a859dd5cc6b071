/*
 * Represents one icon selector cell. At construction it is sized to the adapter's selectionVersion
 * width, registered as its icon's checked-change listener, and allowed to uncheck only when the
 * model has an action. refreshSelection writes the adapter's selected ids back to the selector
 * view.
 */
package app.adaptive.bindings

import androidx.recyclerview.widget.RecyclerView
import app.widget.CheckedChangeListener
import hr.telleza.android.core.ui.adaptive.elements.IconSelectorAdapter
import hr.telleza.services.ae.core.ui.android.model.AEIconSelector
import app.binding2.IconSelectorItemBinding

class IconSelectorViewHolder : RecyclerView.ViewHolder, CheckedChangeListener {

    constructor(adapter: IconSelectorAdapter, binding: IconSelectorItemBinding) : super(binding.root) {
        this.adapter = adapter
        this.binding = binding

        binding.root.layoutParams = RecyclerView.LayoutParams(adapter.selectionVersion, RecyclerView.LayoutParams.WRAP_CONTENT)
        // Unchecking is allowed only when the selector model has a non-null action.
        val enableUncheck = (adapter.iconSelectorView.model as AEIconSelector).action != null
        binding.icon.enableUncheck = enableUncheck
        binding.icon.onCheckedChangeListener = this
    }

    val adapter: IconSelectorAdapter
    val binding: IconSelectorItemBinding

    fun refreshSelection() {
        adapter.apply {
            // Selected ids are joined with the view's separator, so ids a and b with "," give
            // "a,b"; an empty selection stores null.
            iconSelectorView.value = if (selectedIds.isNotEmpty()) selectedIds.joinToString(iconSelectorView.separator) else null
        }
    }
}
