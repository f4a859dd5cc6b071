package app.binding.tabs

import android.os.Message
import android.os.SystemClock
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import app.bottomsheet.CancelableDialog
import com.google.android.material.datepicker.MaterialCalendar
import hr.telleza.android.core.ui.widget.KeyboardInputView
import hr.telleza.android.core.ui.widget.keyboard.CustomKeyboard
import navigation.MenuPresenter
import navigation.MenuView
import security.Pin
import textfield.DropdownEndIconDelegate
import textfield.EndIconDelegate
import textfield.PasswordEndIconDelegate

/**
 * One click listener whose behaviour is chosen by type. Each type casts target to a different
 * class, so a mismatched target and type throws on the first click.
 */
class ViewClickHandler(
    var target: Any?,
    val type: Int
) : View.OnClickListener {

    /**
     * Type 8 falls into the keyboard branch, which casts target to CustomKeyboard, so a listener
     * built this way needs target set before its first click.
     */
    constructor() : this(null, 8)

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val controller = target as AlertController
                val msg = when {
                    // Message.obtain(msg) sends a copy, so the stored button message can be sent
                    // again on a later click; sendToTarget hands the copy to its handler.
                    view === controller.firstButton && controller.firstButtonMessage != null -> controller.firstButtonMessage
                        ?.let { msg1 -> Message.obtain(msg1) }
                    view === controller.secondButton && controller.secondButtonMessage != null -> controller.secondButtonMessage
                        ?.let { msg1 -> Message.obtain(msg1) }
                    view === controller.thirdButton && controller.thirdButtonMessage != null -> controller.thirdButtonMessage
                        ?.let { msg1 -> Message.obtain(msg1) }
                    else -> null
                }
                msg?.sendToTarget()

                // Always ask the controller's handler to dismiss the dialog afterwards.
                val c = target as AlertController
                // This is queued after the button's message, so if both go to the same handler,
                // the button's listener runs before the dismiss.
                c.handler.obtainMessage(1, c.result).sendToTarget()
            }
            1 -> {
                val closeButton = (target as Toolbar).h0
                val item = closeButton?.b
                item?.collapseActionView()
            }
            2 -> {
                val c = target as CancelableDialog
                if (c.cancelable && c.isShowing) {
                    val p = target as CancelableDialog
                    // The theme attribute is read once and cached. If the attribute is absent,
                    // taps outside close the dialog by default.
                    if (!p.closeOnTouchOutsideChecked) {
                        val arr = p.context.obtainStyledAttributes(
                            intArrayOf(android.R.attr.windowCloseOnTouchOutside)
                        )
                        p.closeOnTouchOutside = arr.getBoolean(0, true)
                        // The TypedArray must be recycled after getBoolean, never before.
                        arr.recycle()
                        p.closeOnTouchOutsideChecked = true
                    }
                    if (p.closeOnTouchOutside) {
                        (target as CancelableDialog).cancel()
                    }
                }
            }
            3 -> {
                (target as MaterialCalendar).k()
            }
            4 -> {
                val itemData = (view as MenuView).itemData
                val presenter = target as MenuPresenter
                // The item is marked checked only when performItemAction returns false.
                if (!presenter.menu.performItemAction(itemData, presenter.menuPresenter, 0)) {
                    itemData.setChecked(true)
                }
            }
            5 -> {
                val delegate = target as EndIconDelegate
                // The !! throws if the layout has no edit text.
                delegate.textInputLayout.editText!!.text?.clear()
                val til = delegate.textInputLayout
                til.k(til.A0, til.C0)
            }
            6 -> {
                val delegate = target as DropdownEndIconDelegate
                DropdownEndIconDelegate.updateDropdown(
                    delegate,
                    delegate.textInputLayout.editText as AutoCompleteTextView?
                )
            }
            7 -> {
                val delegate = target as PasswordEndIconDelegate
                val editText = delegate.textInputLayout.editText
                if (editText != null) {
                    // Changing transformationMethod moves the cursor, so the selection is saved
                    // here and restored afterwards. A value of -1 means there is no selection, and
                    // then nothing is restored.
                    val cursor = editText.selectionEnd
                    if (PasswordEndIconDelegate.isPasswordVisible(delegate)) {
                        editText.transformationMethod = null
                    } else {
                        editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (cursor >= 0) {
                        editText.setSelection(cursor)
                    }
                    val til = delegate.textInputLayout
                    til.k(til.A0, til.C0)
                }
            }
            else -> {
                val keyboard = target as CustomKeyboard
                val binding = keyboard.binding
                when (view) {
                    binding.buttonOk -> {
                        // Ignore repeated taps within one second.
                        val now = SystemClock.elapsedRealtime()
                        // This is a one-second debounce on elapsedRealtime, which only moves
                        // forward. The timestamp is updated only for accepted taps, so holding or
                        // mashing the button still fires at most once per second.
                        if (now - keyboard.timestamp >= 1000L) {
                            keyboard.timestamp = SystemClock.elapsedRealtime()
                            val listener = keyboard.randomKeyboardListener
                            if (listener != null) {
                                val secureView = listener as KeyboardInputView
                                val okListener = secureView.okButtonListener
                                okListener?.onPinComplete(Pin.copyOf(secureView.binding.pinView.getPin()))
                            }
                        }
                    }
                    binding.buttonDelete -> {
                        val listener = keyboard.randomKeyboardListener ?: return
                        val secureInput = listener as KeyboardInputView
                        val secBinding = secureInput.binding
                        val currentPin = secBinding.pinView.getPin()
                        // When the pin is null or empty, it is passed back unchanged, and the
                        // listener is still notified.
                        if (currentPin != null && !currentPin.isEmpty && currentPin.length > 0) {
                            // Drop the last digit and wipe the old buffer.
                            val newDigits = CharArray(currentPin.length - 1)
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
                        // The first character of the button label is the digit. A button with an
                        // empty label throws here.
                        val ch = (view as Button).text[0]
                        val secureInput = listener as KeyboardInputView
                        val secBinding = secureInput.binding
                        // At the maximum length the key press is dropped, but pinText is still
                        // cleared below.
                        if (secBinding.pinView.length() < secureInput.maxPinLength) {
                            val pinView = secBinding.pinView
                            val currentPin = pinView.getPin()
                            if (currentPin != null) {
                                // Append the pressed digit and wipe the old buffer.
                                val newDigits = CharArray(currentPin.length + 1)
                                // Filling with ch and then copying the old digits over it leaves
                                // ch only in the last slot. Example: "12" plus '3' gives "333",
                                // then "123".
                                java.util.Arrays.fill(newDigits, ch)
                                System.arraycopy(currentPin.digits, 0, newDigits, 0, currentPin.length)
                                java.util.Arrays.fill(currentPin.digits, 0.toChar())
                                currentPin.digits = newDigits
                            }
                            pinView.setText(currentPin)
                            secureInput.keypadListener?.onPinChanged()
                        }
                        if (secureInput.binding.pinText != null) {
                            secureInput.binding.setPinText(null)
                        }
                    }
                }
            }
        }
    }
}
