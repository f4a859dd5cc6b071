/*
 * A view model that adds nothing to AEAbstractViewModel and is built from a screen and an element.
 */
package app.ui.observers

import app.adaptive.Screen
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.android.model.AdaptiveElement

class ElementView(screen: Screen, model: AdaptiveElement): AEAbstractViewModel(screen,model)
