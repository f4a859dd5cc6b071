package hr.telleza.android.core.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import pin.Pin

/**
 * Shows the PIN typed so far as one dot per digit; the digits themselves stay in the Pin and
 * never reach the view's text.
 */
class SecurePinView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    // The keyboard edits the held Pin in place, so the view keeps its own copy rather than the
    // shared empty Pin.
    private var pin: Pin = Pin.copyOf(Pin.EMPTY)

    fun getPin(): Pin = pin

    fun setText(pin: Pin?) {
        this.pin = pin ?: Pin.copyOf(Pin.EMPTY)
        text = MASK.toString().repeat(this.pin.length)
    }

    fun clear() {
        setText(null as Pin?)
    }

    private companion object {
        const val MASK = '\u2022'
    }
}
