/*
 * Click listener for a custom PIN keyboard, where target is the CustomKeyboard and each button
 * edits the PIN in the KeyboardInputView set as its listener. The OK button passes the PIN to the
 * OK listener, delete removes the last digit, the biometrics button calls its listener, and any
 * other view is treated as a digit key. Digit and delete replace the Pin's char array, zero the
 * old one, then redraw the pin view and notify the keypad listener.
 */
package app.binding.tabs

import android.os.SystemClock
import android.view.View
import android.widget.Button
import hr.telleza.android.core.ui.widget.KeyboardInputView
import hr.telleza.android.core.ui.widget.keyboard.CustomKeyboard
import pin.Pin

class ViewClickHandler(
    @JvmField var target: Any?,
    val type: Int
) : View.OnClickListener {

    /**
     * The no-argument form has a null target; it must be set to a CustomKeyboard before a click,
     * since onClick casts it.
     */
    constructor() : this(null, 8)

    override fun onClick(view: View?) {
        // Types 0 to 7 were the click handlers of AppCompat and Material internals (alert dialog
        // buttons, toolbar collapse, bottom sheet outside touch, calendar selector, navigation menu
        // items, text field end icons) that the shrinker had merged into this class. Those
        // libraries run their own handlers, and nothing here builds one of those types, so only
        // the keyboard type is handled.
        when (type) {
            else -> {
                val keyboard = target as CustomKeyboard
                val binding = keyboard.binding
                when (view) {
                    binding.buttonOk -> {
                        // Ignore repeated taps within one second.
                        val now = SystemClock.elapsedRealtime()
                        // Example: a tap at 5000 ms after one at 4300 ms is dropped; one at 5300
                        // ms goes through and becomes the new timestamp.
                        if (now - keyboard.timestamp >= 1000L) {
                            keyboard.timestamp = SystemClock.elapsedRealtime()
                            val listener = keyboard.randomKeyboardListener
                            if (listener != null) {
                                val secureView = listener as KeyboardInputView
                                val okListener = secureView.okButtonListener
                                // The OK listener receives Pin.copyOf of the current PIN, not the
                                // view's own Pin object.
                                okListener?.onPinComplete(Pin.copyOf(secureView.binding.pinView.getPin()))
                            }
                        }
                    }
                    binding.buttonDelete -> {
                        // Without a listener the click is ignored.
                        val listener = keyboard.randomKeyboardListener ?: return
                        val secureInput = listener as KeyboardInputView
                        val secBinding = secureInput.binding
                        val currentPin = secBinding.pinView.getPin()
                        // An empty PIN is left as is but is still redrawn and reported as changed.
                        if (currentPin != null && !currentPin.isEmpty && currentPin.length > 0) {
                            // Drop the last digit and wipe the old buffer.
                            val newDigits = CharArray(currentPin.length - 1)
                            // Copies all but the last char; for example, digits 1234 become 123.
                            System.arraycopy(currentPin.digits, 0, newDigits, 0, newDigits.size)
                            java.util.Arrays.fill(currentPin.digits, 0.toChar())
                            currentPin.digits = newDigits
                        }
                        secBinding.pinView.setText(currentPin)
                        secureInput.keypadListener?.onPinChanged()
                        if (secureInput.binding.pinText != null) {
                            secureInput.binding.setPinText(null)
                        }
                    }
                    binding.buttonBiometrics -> {
                        (keyboard.randomKeyboardListener as KeyboardInputView?)
                            ?.biometricsButtonListener?.onBackspace()
                    }
                    else -> {
                        val listener = keyboard.randomKeyboardListener ?: return
                        // The digit is the first character of the button label; a view that is not
                        // a Button, or a label with no text, throws here.
                        val ch = (view as Button).text[0]
                        val secureInput = listener as KeyboardInputView
                        val secBinding = secureInput.binding
                        // Presses past maxPinLength add nothing, but pinText is still cleared
                        // below.
                        if (secBinding.pinView.length() < secureInput.maxPinLength) {
                            val pinView = secBinding.pinView
                            val currentPin = pinView.getPin()
                            if (currentPin != null) {
                                // Append the pressed digit and wipe the old buffer.
                                val newDigits = CharArray(currentPin.length + 1)
                                // The new array is filled with the pressed digit and the old
                                // digits are copied over its front, leaving the digit only in the
                                // last slot; for example, 12 plus 3 gives 123.
                                java.util.Arrays.fill(newDigits, ch)
                                System.arraycopy(currentPin.digits, 0, newDigits, 0, currentPin.length)
                                java.util.Arrays.fill(currentPin.digits, 0.toChar())
                                currentPin.digits = newDigits
                            }
                            pinView.setText(currentPin)
                            secureInput.keypadListener?.onPinChanged()
                        }
                        // Any set pinText is cleared on each digit press, whether or not a digit
                        // was added.
                        if (secureInput.binding.pinText != null) {
                            secureInput.binding.setPinText(null)
                        }
                    }
                }
            }
        }
    }
}
