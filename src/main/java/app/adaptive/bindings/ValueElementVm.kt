package app.adaptive.bindings

import app.adaptive.Screen
import app.interactive.InteractiveElement
import hr.telleza.services.ae.core.ui.android.model.AEValueHolder

class ValueElementVm(screen: Screen, model: AEValueHolder) : InteractiveElement(screen, model){

    /**
     * Fixed at true, so this element never fails validation.
     */
    val valid = true

    override fun isValid() = valid
}
