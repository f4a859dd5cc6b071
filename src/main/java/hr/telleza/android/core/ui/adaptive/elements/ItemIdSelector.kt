/*
 * Maps an IconSelectorItem to its id string, as a singleton function object.
 */
package hr.telleza.android.core.ui.adaptive.elements

import hr.telleza.services.ae.core.ui.android.model.IconSelectorItem

internal object ItemIdSelector : Function1<IconSelectorItem, String> {
    override fun invoke(value: IconSelectorItem): String {
        return value.id
    }
}
