package app.listeners

/**
 * Told when a piece of work starts.
 */
interface StartListener {
    fun onStart()
}
