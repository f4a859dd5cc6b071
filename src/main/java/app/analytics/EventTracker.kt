/*
 * Turns tracking calls into TrackingEvent objects and routes every one through send: the three
 * static helpers build a category-and-action event with no arguments, while trackPath builds a
 * path event that carries the caller's argument list.
 */
package app.analytics

import app.support.BelteTraSupport

class EventTracker(val client: BelteTraSupport) {
    companion object {
        /**
         * Exposed as a static method so Java callers can call it on the class; the event category
         * is fixed to "change".
         */
        @JvmStatic
        fun trackChange(
            track: EventTracker,
            action: String,
            label: String?,
            flags: Int
        ) = track.send(TrackingEvent("change", action, null))

        @JvmStatic
        fun trackEvent(
            track: EventTracker,
            action: String,
            label: String?,
            flags: Int
        ) = track.send(TrackingEvent("event", action, null))

        @JvmStatic
        fun trackTap(
            track: EventTracker,
            action: String,
            label: String?,
            flags: Int
        ) = track.send(TrackingEvent("tap", action, null))
    }

    fun trackPath(path: String, args: List<Any?>?) {
        send(TrackingEvent(path, args))
    }

    fun send(event: TrackingEvent) {
        // The event is not handed on to the client.
    }
}
