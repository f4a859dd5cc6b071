/*
 * Wraps a separator model in the base view model and exposes its screen publicly.
 */
package app.adaptive.bindings

import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AESeparator
import app.adaptive.Screen

class SeparatorViewModel(screen: Screen, model: AESeparator) : AEAbstractViewModel(screen, model) {
    val screen: Screen = screen
}
