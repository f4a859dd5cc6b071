package app.timeout

/**
 * The application side of the inactivity timeout: it holds the timer that watches the user's
 * activity.
 */
interface TimeoutListener {
    var notifier: InactivityTimer?
}
