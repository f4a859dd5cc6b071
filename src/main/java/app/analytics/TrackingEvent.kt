package app.analytics

import app.messages.LogTags

/**
 * Either constructor keeps only args, which may be null.
 */
class TrackingEvent : LogTags {
    val args: List<Any?>?

    constructor(path: String, args: List<Any?>?) : super() {
        this.args = args
    }

    constructor(category: String, action: String, args: List<Any?>?) : super() {
        this.args = args
    }
}
