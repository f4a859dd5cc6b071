package app.interactive

import app.adaptive.Screen
import app.binding.toggle.SingleLiveEvent
import elements.InteractiveCallback
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveAbstractViewModel
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import hr.telleza.services.ae.core.android.model.KeyValuePair

abstract class InteractiveElement(screen: Screen, model: AEInteractiveValue) :
    AEInteractiveAbstractViewModel(screen, model), InteractiveCallback {

    val screen = screen

    val setEvents = SingleLiveEvent<KeyValuePair>()
    val errorEvents = SingleLiveEvent<KeyValuePair>()

    /**
     * Base handling runs first. Only the "SET" and "ERROR" channels are re-emitted as single
     * events, and any other channel is ignored here.
     */
    override fun onEvent(channel: String, key: String, value: String?) {
        super.onEvent(channel, key, value)
        when (channel) {
            "SET" -> setEvents.emit(KeyValuePair(key, value))
            "ERROR" -> errorEvents.emit(KeyValuePair(key, value))
        }
    }

    override fun onLoad() {
        val eventCallbackManager = screen.getAnalytics()
        // Registers on the "SET" and "ERROR" channels, both under this element's key, so onEvent
        // receives both.
        eventCallbackManager.getSet().subscribe(screen, this, key)
        eventCallbackManager.getOrCreate("ERROR").subscribe(screen, this, key)
    }

    final override val value: String? get() = (element as AEInteractiveValue).value

    @Suppress("unused")
    fun setValue(value: String?) {
        (element as AEInteractiveValue).value = value
        // The layout bound to this view model reads the new value, and the screen's logic gets it
        // on the main channel.
        notifyChange()
        sendState(false, null)
    }

    override fun sendState(flag: Boolean, ss: Array<String>?) {
        // Hidden elements never dispatch their state.
        if (!isVisible()) return
        screen.getAnalytics().getMain().publish(key, value, ss)
    }

}
