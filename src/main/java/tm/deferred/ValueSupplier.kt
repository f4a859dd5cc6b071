/*
 * Defers reading the bridge component's value until invoked, returning whatever getValue yields at
 * that moment.
 */
package tm.deferred

import app.binding.tabs.AbstractBridgeComponent

class ValueSupplier(val source: AbstractBridgeComponent): () -> Any? {
    override fun invoke(): Any? {
        return source.getValue()
    }
}
