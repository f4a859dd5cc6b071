package monitoring.state

/** The lifecycle step an activity of the app has just gone through. */
enum class ActivityState {
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED,
}
