package app.binding2

import app.widget.PinChangeListener

/**
 * Told of each touch or key the user makes on the screen; a change of the PIN on the PIN keyboard
 * is one.
 */
interface UserInteractionListener : PinChangeListener {
    fun onUserInteraction()

    override fun onPinChanged() = onUserInteraction()
}
