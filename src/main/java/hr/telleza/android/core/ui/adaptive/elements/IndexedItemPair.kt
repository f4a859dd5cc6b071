/*
 * Pairs an index with an item as a reusable function object, for example (2, item) gives Pair(2,
 * item).
 */
package hr.telleza.android.core.ui.adaptive.elements

import hr.telleza.services.ae.core.ui.android.model.IconSelectorItem

internal object IndexedItemPair : Function2<Int, IconSelectorItem, Pair<Int, IconSelectorItem>> {
    override fun invoke(value: Int, item: IconSelectorItem): Pair<Int, IconSelectorItem> {
        return value to item
    }
}
