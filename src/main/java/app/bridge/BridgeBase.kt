package app.bridge

import app.binding.tabs.AbstractBridgeComponent
import app.remote.messages.AppComponents

/**
 * The AppComponents is passed straight through as the component's bridge.
 */
abstract class BridgeBase(bridge: AppComponents): AbstractBridgeComponent(bridge = bridge)
