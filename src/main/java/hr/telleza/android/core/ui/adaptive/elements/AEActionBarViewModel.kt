package hr.telleza.android.core.ui.adaptive.elements

import app.adaptive.Screen
import androidx.lifecycle.MediatorLiveData
import handlers.ActionHandler
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.ui.android.model.AEActionBar
import app.binding.toggle.SingleLiveEvent
import app.logic.LogicSubscriber

class AEActionBarViewModel(screen: Screen, model: AEActionBar) : AEAbstractViewModel(
    screen, model
) {
    lateinit var items: List<LogicSubscriber>

    val parentScreen: Screen = screen

    val actionsState = SingleLiveEvent<ActionAbstract>()

    val clickEvents = MediatorLiveData<Boolean>()

    /**
     * The buttons' clicks go to actionsState, which the view hands to the screen.
     */
    val actionHandler = object : ActionHandler {
        override fun handleAction(action: ActionAbstract) = actionsState.emit(action)
    }

    /**
     * This creates one subscriber per action in model order, and each subscriber's change of
     * result sets clickEvents to true. It runs when the view model is built, so the view can read
     * items from its first render on.
     */
    init {
        items = model.actions.map { action ->
            val subscriber = LogicSubscriber(parentScreen.getAnalytics(), action.logicPrimary, true)
            clickEvents.addSource(subscriber) { result ->
                val oldValue = result.oldValue
                // True only when a prior value existed and the new value differs from it.
                clickEvents.value = oldValue != null && oldValue != result.value
            }
            subscriber
        }
    }
}
