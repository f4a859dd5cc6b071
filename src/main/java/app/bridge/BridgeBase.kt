package app.bridge

import android.content.IntentFilter
import app.binding.tabs.AbstractBridgeComponent
import app.remote.messages.AppComponents

/**
 * The AppComponents is passed straight through as the component's bridge. Its subclasses are
 * buffers that sensor and input callbacks fill: they listen for no broadcast and have nothing to
 * refresh.
 */
abstract class BridgeBase(bridge: AppComponents): AbstractBridgeComponent(bridge = bridge) {
    override val type: Int get() = 0

    override fun refresh() {}

    override fun createIntentFilter(): IntentFilter? = null
}
