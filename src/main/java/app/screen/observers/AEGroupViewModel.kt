/*
 * Decides when an async group shows by setting showFlag. refresh subscribes to every trigger key
 * on the main channel and to the screen-shown lifecycle key, and shows a cancellable group at
 * once. A main event for a trigger key sets the flag. On screen shown, the flag is set if
 * ScreenFactory.unregisterTag returns true for any trigger key.
 */
package app.screen.observers

import app.adaptive.Screen
import app.binding.card.ScreenFactory
import app.binding.toggle.SingleLiveEvent
import app.di.ComponentProvider
import hr.telleza.android.ae.core.elementsvm.groups.AEGroupAbstractViewModel
import hr.telleza.android.ae.core.screens.AEScreenFragment
import hr.telleza.services.ae.core.android.model.AEGroupAsync

class AEGroupViewModel(
    private val screen: Screen,
    model: AEGroupAsync
) : AEGroupAbstractViewModel(screen, model) {

    val showFlag = SingleLiveEvent<Boolean>()

    override fun refresh() {
        super.refresh()
        val analytics = screen.getAnalytics()
        val group = element as AEGroupAsync
        val code = group.triggerKeys
        analytics.getMain().subscribe(
            screen,
            this,
            *code.toTypedArray()
        )
        analytics.getScreenLifecycle().subscribe(
            screen,
            this,
            "SCREEN_SHOWN"
        )
        if (group.cancellable) {
            showFlag.value = true
        }
    }

    override fun onEvent(channel: String, key: String, value: String?) {
        super.onEvent(channel, key, value)

        when (channel) {
            "MAIN" -> if ((element as AEGroupAsync).triggerKeys.contains(key)) {
                showFlag.value = true
            }
            "SCREEN_LIFECYCLE" -> if (key == "SCREEN_SHOWN") {
                (element as AEGroupAsync).triggerKeys
                    .firstOrNull { triggerKey ->
                        ((screen as AEScreenFragment<*, *>).factory as ComponentProvider).let {
                            // firstOrNull stops at the first key that unregisters, so any later
                            // keys stay registered.
                            ScreenFactory.unregisterTag(triggerKey)
                        }
                    }
                    ?.let {
                        showFlag.value = true
                    }
            }
        }
    }
}
