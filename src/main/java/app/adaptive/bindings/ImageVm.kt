/*
 * Binds an image element to the base view model with no added state.
 */
package app.adaptive.bindings

import app.adaptive.Screen
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AEImage

class ImageVm(screen: Screen, model: AEImage) : AEAbstractViewModel(screen, model)
