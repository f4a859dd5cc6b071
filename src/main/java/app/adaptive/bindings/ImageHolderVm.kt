package app.adaptive.bindings

import app.adaptive.Screen
import app.binding.toggle.SingleLiveEvent
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AEImageHolder

class ImageHolderVm(screen: Screen, model: AEImageHolder) : AEAbstractViewModel(screen, model) {
    /**
     * This is the only member added beyond AEAbstractViewModel, and its payload type is left open
     * as Any?.
     */
    val imageState: SingleLiveEvent<Any?> = SingleLiveEvent()
}
