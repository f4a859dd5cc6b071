/*
 * Lets a SelectionTracker change only the keys of LESwipeActions and LESelectable elements now in
 * the adapter, and caps how many keys can be selected at once.
 */
package app.adapter

import hr.telleza.services.ae.core.ui.android.model.LESelectable
import hr.telleza.services.ae.core.ui.android.model.LESwipeActions
import androidx.recyclerview.selection.SelectionTracker

class SelectionPredicate(
    val adapter: SelectableListAdapter,
    val maxSelection: Int?
) : SelectionTracker.SelectionPredicate<String>() {

    override fun canSetStateAtPosition(position: Int, nextState: Boolean): Boolean = true

    override fun canSelectMultiple(): Boolean = true

    override fun canSetStateForKey(key: String, nextState: Boolean): Boolean {
        // A key whose element is no longer in the adapter's list cannot change state.
        val isSelectable = adapter.elements.any {
            it.key == key && (it is LESwipeActions || it is LESelectable)
        }

        if (!isSelectable) return false
        if (nextState) {
            val selectedCount = adapter.selectionTracker.selection.size()
            // With maxSelection 3 and three keys selected, 3 < 3 is false, so a fourth key is
            // refused; a null maxSelection leaves no practical cap.
            return selectedCount < (maxSelection ?: Int.MAX_VALUE)
        }

        // Deselecting a selectable key is always allowed, even above the cap.
        return true
    }
}
