/*
 * Holds the stepper's state: the current step index, starting at 0, and a supplier of step values
 * that collectData adds ahead of whatever the superclass adds.
 */
package hr.telleza.android.core.ui.adaptive.elements.progressstepper

import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.AEProgressStepper
import app.interactive.InteractiveElement
import app.binding.toggle.SingleLiveEvent
import app.adaptive.Screen

class AEProgressStepperViewModel(screen: Screen, model: AEProgressStepper) :
    InteractiveElement(screen, model) {

    override fun isValid() = true

    val currentStep = SingleLiveEvent(0)

    /**
     * Returns nothing until the view assigns its lambda in bind.
     */
    var stepsData: () -> List<KeyValuePair> = { emptyList() }

    override fun collectData(data: KeyValueList): KeyValueList {
        data.addAll(stepsData())
        super.collectData(data)
        return data
    }
}
