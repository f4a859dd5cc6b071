/*
 * Image holder view model that adds nothing to the base class except the imageState event, so any
 * click action passes through that field.
 */
package app.adaptive.bindings

import app.adaptive.Screen
import app.binding.toggle.SingleLiveEvent
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AEImageHolder

class ImageHolderVm(screen: Screen, model: AEImageHolder) : AEAbstractViewModel(screen, model) {
    /**
     * Carries the element's click action to the screen.
     */
    val imageState: SingleLiveEvent<ActionAbstract> = SingleLiveEvent()
}
