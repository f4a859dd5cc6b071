/*
 * Keeps an (index, item) pair only when the item's id is in selectedIds; an empty set rejects
 * every pair.
 */
package hr.telleza.android.core.ui.adaptive.elements

import hr.telleza.services.ae.core.ui.android.model.IconSelectorItem

internal class SelectedIdFilter(
    private val selectedIds: Set<String?>
) : Function1<Pair<Int, IconSelectorItem>, Boolean> {
    override fun invoke(pair: Pair<Int, IconSelectorItem>): Boolean {
        return pair.second.id in selectedIds
    }
}
