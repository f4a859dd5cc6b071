package hr.telleza.android.core.ui.adaptive.elements

import app.adaptive.Screen
import app.binding.toggle.SingleLiveEvent
import app.interactive.InteractiveElement

import hr.telleza.services.ae.core.ui.android.model.AESlider

class AESliderElement(screen: Screen, model: AESlider) : InteractiveElement(screen, model) {

    val observable: SingleLiveEvent<Any?> = SingleLiveEvent()

    // Invoked when the user stops touching the slider.
    val onStopTrackingTouch: (Any?) -> Unit = AESliderStopTrackingCallback(model, this)

    /**
     * Valid regardless of the model's contents: a slider always holds a value.
     */
    override fun isValid() = true

    /**
     * onLoad runs first, then the slider's value is re-read from the model and applied.
     */
    override fun refresh() {
        onLoad()
        setValue((element as AESlider).value)
    }
}
