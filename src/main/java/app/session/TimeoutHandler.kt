package app.session

/**
 * What a screen does when the inactivity timer runs out.
 */
interface TimeoutHandler {
    fun onTimeout()
}
