/*
 * Drives a tab group element by relaying events through the screen's analytics channels. On
 * refresh it subscribes itself to the main channel once for each tab title. Later events on the
 * "SET" channel come back through onEvent and are handed to observers as key/message pairs. Each
 * state send publishes the group key and its selected tab on the set channel.
 */
package app.ae.tabs

import app.adaptive.Screen
import app.binding.toggle.SingleLiveEvent
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupAbstractViewModel
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.ui.android.model.AEGroupTabs
import hr.telleza.services.ae.core.ui.android.model.TabHolder

class TabGroupViewModel(
    val screen: Screen,
    model: AEGroupTabs
) : AEGroupAbstractViewModel(screen, model) {

    // subscribes this view model once per tab
    override fun refresh() {
        super.refresh()
        // The element must be an AEGroupTabs and every tab a TabHolder, or the cast throws; each
        // refresh call issues all the per-tab subscribe calls again.
        for (tabBean in (element as AEGroupTabs).tabs) {
            screen.getAnalytics().getMain().subscribe(
                screen,
                this@TabGroupViewModel,
                (tabBean as TabHolder).title
            )
        }
    }

    override fun onEvent(channel: String, key: String, message: String?) {
        super.onEvent(channel, key, message)
        // Only the "SET" channel reaches observers; postValue lets this run off the main thread,
        // and a null message is passed through as the pair's value.
        if (channel == "SET") {
            updates.postValue(KeyValuePair(key, message))
        }
    }

    val updates: SingleLiveEvent<KeyValuePair>
    override fun sendState(changed: Boolean, keysUpdated: Array<String>?) {
        super.sendState(changed, keysUpdated)
        // Publishing comes after the superclass step, with keysUpdated passed on as is, including
        // null.
        screen.getAnalytics().getSet().publish(
            (element as AEGroupTabs).key,
            (element as AEGroupTabs).selectedTab,
            keysUpdated
        )
    }

    val pending: SingleLiveEvent<Int>

    /**
     * Both events are assigned here because their declarations have no initializers.
     */
    init {
        this.updates = SingleLiveEvent<KeyValuePair>()
        this.pending = SingleLiveEvent<Int>()
    }
}
