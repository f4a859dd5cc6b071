package hr.telleza.android.core.ui.adaptive.elements

import app.adaptive.Screen
import androidx.lifecycle.i0_2
import androidx.lifecycle.i_2
import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AEActionBar
import app.binding.toggle.SingleLiveEvent
import app.logic.LogicSubscriber

class AEActionBarViewModel(screen: Screen, model: AEActionBar) : AEAbstractViewModel(
    screen, model
) {
    lateinit var items: List<LogicSubscriber>

    val parentScreen: Screen = screen

    val actionsState = SingleLiveEvent<Any?>()

    val clickEvents = i0_2<Any?>()

    /**
     * This creates one subscriber per action in model order, and each subscriber's result is
     * posted to actionsState. Reading items before this runs throws
     * UninitializedPropertyAccessException.
     */
    override fun initialize() {
        items = model.getActions().map { action ->
            val subscriber = LogicSubscriber(parentScreen.getAnalytics(), action.logicPrimary, true)
            clickEvents.s(subscriber, i_2(2) { result: Any? -> actionsState.postValue(result) })
            subscriber
        }
    }
}
