/*
 * A numeric keypad view that inflates its layout with data binding and passes itself to the
 * layout, so the digit labels are read from keyboardNumbers. The ten digits are kept in order in
 * originalNumbers, and setShuffled replaces keyboardNumbers with a SecureRandom permutation and
 * re-runs the bindings. Setting buttonDeletePosition moves the delete button's constraint next to
 * button0, and the biometrics toggle decides whether delete stays visible. The OK button starts
 * disabled until a caller enables it.
 */
package hr.telleza.android.core.ui.widget.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.binding2.BaseNumericKeyboardBinding
import dem2.droid.rs.erste.R
import listeners.KeyboardListener
import java.security.SecureRandom

class CustomKeyboard @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null
) : ConstraintLayout(context, set, 0) {

    val binding: BaseNumericKeyboardBinding
    /**
     * Holds the digits "0" to "9" in ascending order, filled once in init; shuffled() returns a
     * new list, so this one is never reordered.
     */
    private val originalNumbers = mutableListOf<String>()
    /**
     * Each assignment immediately rewrites the delete button's constraints; only 0 and 1 change
     * anything.
     */
    var buttonDeletePosition: Int = 0
        set(value) {
            field = value
            setButtonDeleteParams(value)
        }


    /**
     * Points either at originalNumbers itself or at a shuffled copy of it.
     */
    var keyboardNumbers : List<String>

    var showDoneButton = true
        set(value) {
            field = value
            binding.buttonOk.visibility = if (value) View.VISIBLE else View.GONE
        }

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_custom_keyboard, this, true
        )
        binding.setKeyboard(this)
        // OK stays disabled until setButtonOKEnabled(true) is called.
        binding.buttonOk.isEnabled = false



        for (i in 0..9) originalNumbers.add("$i")
        // The keypad shows 0 to 9 in order until setShuffled(true) is called.
        keyboardNumbers = originalNumbers
    }

    var randomKeyboardListener: KeyboardListener? = null
    var timestamp: Long = 0

    private fun setButtonDeleteParams(buttonDeletePosition: Int) {
        val b = binding.buttonDelete
        val buttonDeleteParams = b.layoutParams as ConstraintLayout.LayoutParams

        // 0 puts delete's end edge against button0's start, and 1 puts its start edge against
        // button0's end; any other value leaves the constraints as they were.
        when (buttonDeletePosition) {
            0 -> buttonDeleteParams.endToStart = binding.button0.id
            1 -> buttonDeleteParams.startToEnd = binding.button0.id
        }
        b.layoutParams = buttonDeleteParams
    }


    fun setButtonBiometricsVisible(visible: Boolean) {
        binding.buttonBiometrics.visibility = if (visible) View.VISIBLE else View.GONE
        // Delete is hidden only when it is at position 0 and biometrics is shown; in every other
        // case it is made visible again.
        binding.buttonDelete.visibility = if (buttonDeletePosition == 0 && visible) View.GONE else View.VISIBLE
    }

    fun setButtonDeleteEnabled(enabled: Boolean) {
        binding.buttonDelete.isEnabled = enabled
    }

    fun setButtonOKEnabled(enable: Boolean) {
        binding.buttonOk.isEnabled = enable
    }

    fun setShuffled(value: Boolean) {
        // true draws a fresh random order from SecureRandom on each call, and false goes back to
        // the ordered list.
        keyboardNumbers =
            if (value) originalNumbers.shuffled(SecureRandom())
            else originalNumbers
        // The digit labels are bound from keyboardNumbers, so the binding is run again.
        binding.invalidateAll()
    }

}
