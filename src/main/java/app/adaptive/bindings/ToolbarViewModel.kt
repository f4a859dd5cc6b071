/*
 * Feeds toolbar title changes to an event bus. onLoad subscribes on the main channel to
 * SHOW_TITLE_KEY and, when one is set, to the title key. onEvent turns matching main-channel
 * events into TitleContent.
 */
package app.adaptive.bindings

import hr.telleza.android.ae.core.elementsvm.AEAbstractViewModel
import hr.telleza.services.ae.core.ui.android.model.AEToolbar
import app.binding.toggle.NetworkClient
import app.adaptive.Screen

class ToolbarViewModel(screen: Screen, private val model: AEToolbar) : AEAbstractViewModel(screen, model) {
    val screen: Screen = screen
    val eventBus = NetworkClient()

    override fun onLoad() {
        model.title?.let { screen.getAnalytics().getMain().subscribe(screen, this, it) }
        screen.getAnalytics().getMain().subscribe(screen, this, "SHOW_TITLE_KEY")
    }

    override fun onEvent(channel: String, key: String, value: String?) {
        if (channel == "MAIN") {
            when (key) {
                (model.title) -> {
                    // The value is matched against the styledPairs keys. A null value or no match
                    // emits null content.
                    eventBus.emit(TitleContent(value?.let { selected -> model.styledPairs?.find { it.key == selected }?.value }))
                }
                ("SHOW_TITLE_KEY") -> {
                    // The title shows when any value arrives or when the model is expanded.
                    eventBus.emit(TitleContent(showTitle = value != null || model.expanded))
                }
            }
        }
    }
}
