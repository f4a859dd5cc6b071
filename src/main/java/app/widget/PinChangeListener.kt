package app.widget

/**
 * Told each time a digit is added to or removed from the PIN on the PIN keyboard.
 */
interface PinChangeListener {
    fun onPinChanged()
}
