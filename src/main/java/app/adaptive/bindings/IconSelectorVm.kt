/*
 * Icon selector element whose input is valid once a value is set; null means nothing is selected.
 */
package app.adaptive.bindings

import app.adaptive.Screen
import app.interactive.InteractiveElement
import hr.telleza.services.ae.core.ui.android.model.AEIconSelector

class IconSelectorVm(screen: Screen, model: AEIconSelector) : InteractiveElement(screen, model) {

    override fun isValid() = value != null
}
