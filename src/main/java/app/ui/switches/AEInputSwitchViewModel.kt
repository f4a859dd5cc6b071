/*
 * Wraps an AEInputSwitch as an interactive element whose value is the string "true" or "false".
 * bind runs onLoad first, then copies the model's value, and a null value becomes "false".
 */
package app.ui.switches

import app.adaptive.Screen
import app.binding.toggle.SingleLiveEvent
import app.interactive.InteractiveElement
import app.logic.LogicSubscriber
import hr.telleza.services.ae.core.ui.android.model.AEInputSwitch

class AEInputSwitchViewModel(screen: Screen, aeInputSwitch: AEInputSwitch) :
    InteractiveElement(screen, aeInputSwitch) {

    val switchControl = LogicSubscriber((screen.getAnalytics()), ((aeInputSwitch).logic3), true)
    val stateHolder = SingleLiveEvent<Boolean>()

    override fun isValid(): Boolean {
        // Only the exact string "true" is valid, so a switch that is off or unset fails
        // validation.
        return value == "true"
    }

    override fun bind() {
        onLoad()
        val switchModel = (element as AEInputSwitch)
        val value = switchModel.value
        setValue(value ?: "false")
    }
}
