package hr.telleza.android.ae.core.extensions

import app.adaptive.Screen
import hr.telleza.services.ae.core.android.model.ActionWithLogic
import app.logic.LogicSubscriber

class ActionWithLogicEx : ActionWithLogic() {

    /**
     * Null until getValidator first builds it for a screen.
     */
    var logic: LogicSubscriber? = null

    /**
     * The subscriber that evaluates the lookup logic on the screen's channels; built once and kept.
     */
    fun getValidator(screen: Screen): LogicSubscriber =
        logic ?: LogicSubscriber(screen, lookup, false).also { logic = it }

}
