/*
 * View model for an AEList that tracks a selected value and passes results to views through
 * one-shot live events. refresh subscribes to the SCREEN_SHOWN lifecycle event and to each item
 * key on the main channel. onEvent then sets selectedValue to the event body for a matching item
 * key, and clears it on screen show. collectData needs listAadapterData assigned first.
 */
package app.elements

import app.adaptive.Screen
import app.binding.card.ScreenFactory
import app.binding.toggle.SingleLiveEvent
import handlers.ListActionHandler
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AEList

class ListViewModel(val screen: Screen, model: AEList) :
    AEInteractiveAbstractViewModel(screen, model), ListActionHandler {

    val selectedValue = SingleLiveEvent<String?>()
    val dataState = SingleLiveEvent<KeyValueList>()
    val activeState = SingleLiveEvent<Boolean>()
    val dataChanges = SingleLiveEvent<Any>()

    /**
     * The list never blocks validation.
     */
    override fun isValid() = true

    override fun refresh() {
        onLoad()
        (element as AEList).items?.forEach {
            screen.getAnalytics().getMain().subscribe(screen, this, it)
        }
    }

    override fun onEvent(channel: String, key: String, body: String?) {
        // The base handling runs before the list-specific handling below.
        super.onEvent(channel, key, body)
        if (channel == "MAIN") {
            (element as AEList).items?.let {
                // Only keys that are items of this list update the selection.
                if (it.contains(key)) {
                    selectedValue.value = body
                }
            }
        } else if (channel == "SCREEN_LIFECYCLE") {
            when (key) {
                "SCREEN_SHOWN" -> {
                    // The selection is cleared only if the list's key was still registered.
                    // unregisterTag removes the key, so later SCREEN_SHOWN events leave the
                    // selection alone until the key is added again.
                    if (ScreenFactory.unregisterTag((element as AEList).key)) {
                        selectedValue.value = null
                    }
                }
            }
        }
    }

    override fun onResult(data: KeyValueList) {
        // ViewClickHandler passes an empty KeyValueList here to clear the shown data.
        dataState.value = data
    }

    override fun onLoad() {
        screen.getAnalytics().getScreenLifecycle().subscribe(screen, this, "SCREEN_SHOWN")
    }

    override fun sendState(enabled: Boolean, keys: Array<String>?) {

    }

    override fun collectData(data: KeyValueList): KeyValueList {
        // The adapter's entries are added before the base class's entries, so they come first in
        // the returned list.
        data.addAll(listAadapterData())
        super.collectData(data)
        return data
    }

    /**
     * Must be assigned before collectData runs; otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listAadapterData: () -> KeyValueList
}
