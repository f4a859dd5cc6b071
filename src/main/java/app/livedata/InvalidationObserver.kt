/*
 * Base listener told which of its watched tables were invalidated.
 */
package app.livedata

abstract class InvalidationObserver(val tables: Array<String>) {

    open fun isRemote(): Boolean = false

    abstract fun onInvalidated(tables: Set<String>)
}
