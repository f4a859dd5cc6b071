package elements

import app.logic.LogicResult

/**
 * An element of a screen that takes part in validation: groups ask their children whether they
 * are valid and visible, and the screen enables them by key and asks them to publish their state.
 */
interface ValidatableItem {

    /** The element's key, as the server sent it. */
    val key: String

    /** Called with the element's key and its new logic result whenever the result changes. */
    var parentCallback: (key: String, logicResult: LogicResult) -> Unit

    fun isValid(): Boolean

    /** Whether the element's required logic currently holds. */
    fun isValidated(): Boolean

    fun isVisible(): Boolean

    /** An element is ready unless it waits for something of its own (a decorator asks its child). */
    fun isReady(): Boolean = true

    /**
     * Enables the elements whose keys are given. A leaf element takes its enabled state from its
     * enabling logic; elements that hold others (decorators) pass it on.
     */
    fun update(forceUpdate: Boolean, keys: Array<String>?) {}

    /** Publishes the element's value and validity on the screen's main channel. */
    fun sendState(send: Boolean, dataToParse: Array<String>?)
}
