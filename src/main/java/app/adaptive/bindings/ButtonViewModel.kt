/*
 * Binds a button model to its screen through the base view model, adding nothing.
 */
package app.adaptive.bindings

import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AEButton
import app.adaptive.Screen

class ButtonViewModel(screen: Screen, model: AEButton) : AEAbstractViewModel(screen, model)
