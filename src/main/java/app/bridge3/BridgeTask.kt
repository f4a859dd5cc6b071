/*
 * Base for bridge tasks: subclasses start, dispatch values and report pending work, while
 * runForPart filters actions by the optional parts list.
 */
package app.bridge3

import app.binding.tabs.AbstractBridgeComponent
import app.remote.messages.AppComponents
import app.remote.messages.DataSource2
import tm.format.StreamDataType

abstract class BridgeTask(bridgeComponents: AppComponents) :
    AbstractBridgeComponent(bridgeComponents),
    DataSource2 {

    protected var parts: List<StreamDataType>? = null
    abstract fun start2()
    abstract fun dispatch(vararg values: Any?)
    abstract fun hasPending(): Boolean
    fun runForPart(type: StreamDataType, action: () -> Any?): Any? {
        // With parts null every action runs; otherwise a type not in the list returns null without
        // running the action.
        parts?.let {
            if (!it.contains(type)) return null
        }
        return action()
    }
}
