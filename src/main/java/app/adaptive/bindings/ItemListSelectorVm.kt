/*
 * Item list selector element whose input is valid only when a value exists; null means nothing is
 * chosen.
 */
package app.adaptive.bindings

import app.adaptive.Screen
import app.interactive.InteractiveElement
import hr.telleza.services.ae.core.ui.android.model.AEInputItemListSelector

class ItemListSelectorVm(screen: Screen, model: AEInputItemListSelector) : InteractiveElement(screen, model) {

    override fun isValid() = value != null
}
