package app.binding2

/**
 * Told of each touch or key the user makes on the screen.
 */
interface UserInteractionListener {
    fun onUserInteraction()
}
