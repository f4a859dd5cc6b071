/*
 * Extracts the index from an (index, item) pair, for example Pair(3, item) gives 3.
 */
package hr.telleza.android.core.ui.adaptive.elements

import hr.telleza.services.ae.core.ui.android.model.IconSelectorItem

internal object PairFirstSelector : Function1<Pair<Int, IconSelectorItem>, Int> {
    override fun invoke(value: Pair<Int, IconSelectorItem>): Int {
        return value.first
    }
}
