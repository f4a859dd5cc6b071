package hr.telleza.android.ae.core.extensions

import hr.telleza.services.ae.core.android.model.ActionWithLogic
import app.logic.LogicSubscriber

class ActionWithLogicEx : ActionWithLogic() {

    /**
     * Null until something assigns a subscriber; this class never sets it.
     */
    var logic: LogicSubscriber? = null

}
