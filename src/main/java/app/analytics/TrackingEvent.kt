/*
 * Holds an analytics event for EventTracker.send; both constructors store only the argument list.
 */
package app.analytics

class TrackingEvent {
    val args: List<Any?>?

    constructor(path: String, args: List<Any?>?) {
        this.args = args
    }

    constructor(category: String, action: String, args: List<Any?>?) {
        this.args = args
    }
}
