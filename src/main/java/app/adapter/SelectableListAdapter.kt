/*
 * Extends LEListAdapter so that rows whose holders implement Selectable show the selection state
 * that a SelectionTracker holds for the element's key. Each assignment of elements recomputes the
 * keys of LESwipeActions and LESelectable elements before the list reaches the base class.
 * selectionTracker must be assigned before the first bind, or the lateinit access throws.
 */
package app.adapter

import androidx.recyclerview.selection.SelectionTracker
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.android.core.ui.adaptive.elements.list.LEListAdapter
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.LEPagination
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.ui.android.model.LESelectable
import hr.telleza.services.ae.core.ui.android.model.LESwipeActions
import app.binding.list.BindingViewHolder

class SelectableListAdapter(
    screen: AEScreenFragment<*, *>,
    data: FetchData?,
    elementLimit: Int,
    pagination: LEPagination?
) : LEListAdapter(screen, data, elementLimit, pagination, null) {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    lateinit var selectionTracker: SelectionTracker<String>
    lateinit var selectableElementIds: List<String>

    override fun bindElement(holder: BindingViewHolder, element: ListElement) {
        super.bindElement(holder, element)
        if (holder is Selectable) {
            holder.setSelectedState(selectionTracker.isSelected(element.key))
        }
    }

    // Keeps the keys of the selectable elements in step with the list
    override var elements: MutableList<ListElement>
        get() = super.elements
        set(value) {
            // For example, [LESelectable with key "a", any other element, LESwipeActions with a
            // null key] yields ["a"], because mapNotNull drops both the other element and the null
            // key.
            selectableElementIds = value.mapNotNull {
                when (it) {
                    is LESwipeActions, is LESelectable -> it.key
                    else -> null
                }
            }
            // The keys are updated first, so they already match the new list when the base setter
            // runs.
            super.elements = value
        }
}
