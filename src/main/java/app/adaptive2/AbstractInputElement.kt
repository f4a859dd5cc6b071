/*
 * Base for screen input elements: it extends InteractiveElement with a Boolean SingleLiveEvent and
 * two LogicSubscribers built from the model's logic wrapper, which may be null.
 */
package app.adaptive2

import app.adaptive.Screen
import app.binding.toggle.SingleLiveEvent
import app.interactive.InteractiveElement
import app.logic.LogicSubscriber
import hr.telleza.services.ae.core.ui.android.model.AEInputFloating

abstract class AbstractInputElement(screen: Screen, model: AEInputFloating) : InteractiveElement(screen, model) {

	val stateHolder = SingleLiveEvent<Boolean>()

	val primaryLogic = LogicSubscriber(screen.getAnalytics(), model.logicWrapper?.logicSecondary, true)
	val secondaryLogic = LogicSubscriber(screen.getAnalytics(), model.logicWrapper?.logicPrimary, true)

}
