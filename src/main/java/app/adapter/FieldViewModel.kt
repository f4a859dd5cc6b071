/*
 * Links a list element to the screen's analytics events and hands results out through single-shot
 * holders. refresh subscribes to the screen-shown lifecycle key and to each of the element's item
 * keys on the main channel. onEvent then puts a matching main value into valueHolder, or clears it
 * on screen shown when ScreenFactory.unregisterTag returns true for the element's key. Collected
 * data is the incoming list plus whatever listAadapterData returns.
 */
package app.adapter

import app.adaptive.Screen
import app.binding.card.ScreenFactory
import app.binding.toggle.SingleLiveEvent
import handlers.ListActionHandler
import hr.telleza.android.ae.core.architecture.KeyValueList
import hr.telleza.android.ae.core.elementsvm.interactive.AEInteractiveAbstractViewModel
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.AEList

class FieldViewModel(
    private val screen: Screen,
    model: AEList
) : AEInteractiveAbstractViewModel(screen, model), ListActionHandler {

    override fun isValid() = true

    val valueHolder = SingleLiveEvent<String>()
    val dataHolder = SingleLiveEvent<KeyValueList>()
    val extraHolder = SingleLiveEvent<Any?>()
    val statusHolder = SingleLiveEvent<Any?>()

    /**
     * Must be assigned before collectData runs, or reading this lateinit property throws.
     */
    lateinit var listAadapterData: () -> Collection<KeyValuePair>

    override fun sendState(visible: Boolean, enable: Array<String>?) = Unit

    override fun onResult(data: KeyValueList) {
        dataHolder.value = data
    }

    /**
     * The adapter pairs are added before the base class collects, so it sees them too.
     */
    override fun collectData(data: KeyValueList) = data.apply {
        addAll(listAadapterData())
        super.collectData(this)
    }

    override fun onLoad() {
        screen.getAnalytics().getScreenLifecycle().subscribe(
            screen,
            this,
            "SCREEN_SHOWN"
        )
    }

    override fun refresh() {
        onLoad()
        (element as AEList).items
            ?.forEach { triggerKey ->
                screen.getAnalytics().getMain().subscribe(
                    screen,
                    this,
                    triggerKey
                )
            }
    }

    override fun onEvent(channel: String, key: String, value: String?) {
        super.onEvent(channel, key, value)

        when (channel) {
            "MAIN" -> if ((element as AEList).items?.contains(key) == true) {
                valueHolder.value = value
            }
            "SCREEN_LIFECYCLE" -> if (key == "SCREEN_SHOWN" && ScreenFactory.unregisterTag((element as AEList).key)) {
                valueHolder.value = null
            }
        }
    }
}
