package app.widget

import pin.Pin

/**
 * Receives the PIN when the user confirms it on the PIN keyboard.
 */
interface PinCompleteListener {
    fun onPinComplete(pin: Pin)
}
