/*
 * Image button that fires its callback once per press, or repeatedly while held, depending on the
 * spinner model. On touch-down it either invokes the callback or starts the repeater on the
 * main-thread handler. On release or cancel, reset stops repeating and restores the step values
 * and interval from the model. setModel must run before any reset, because reset reads the
 * lateinit model.
 */
package hr.telleza.android.core.ui.adaptive.elements.input.aenumberinputspinner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import hr.telleza.services.ae.core.ui.android.model.AENumberInputSpinner
import hr.telleza.services.ae.core.ui.android.model.IntPair

class AENumberInputSpinnerButtonView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet?
) : AppCompatImageButton(
        context,
        attrs,
        0,
) {
    lateinit var model: AENumberInputSpinner
        private set

    var callback: (() -> Unit)? = null

    /**
     * Delay between repeats while pressed; null disables repeating.
     */
    private var repeatInterval: Long? = null

    private var baseIncrement = 0
    private var defaultIncrement: Int = 1

    /**
     * Restored to model.step on every reset.
     */
    var currentIncrement: Int = 1

    var incrementSteps: List<IntPair> =
            listOf(IntPair(10, 1), IntPair(100, 10), IntPair(1000, 100))

    val repeatHandler: Handler = Handler(Looper.getMainLooper())

    private val onTouchListener: View.OnTouchListener
        get() = View.OnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                isPressed = true
                // Without an interval there is one callback per press. Otherwise the first run is
                // posted immediately, so holding with a 100 ms delay fires at about 0, 100 and 200
                // ms.
                if (repeatInterval == null) {
                    callback?.invoke()
                } else {
                    repeatHandler.post(repeater)
                }
            } else if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
                reset()
            }
            // Consuming every event means the normal click handling never runs.
            true
        }

    init {
        setOnTouchListener(onTouchListener)
    }


    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * Invokes [callback] and reschedules itself after [repeatInterval] until [reset].
     */
    val repeater = object : Runnable {
        override fun run() {
            callback?.invoke()
            // With a null interval the repeater stops after this single run.
            repeatInterval?.let {
                repeatHandler.postDelayed(this, it)
            }
        }
    }

    /**
     * Stops repeating and restores the model's increment and interval.
     */
    fun reset() {
        isPressed = false
        repeatHandler.removeCallbacks(repeater)
        currentIncrement = model.step
        baseIncrement = defaultIncrement
        setInterval(model)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (!enabled) {
            // Disabling mid-press stops any repeating in progress.
            reset()
        }
    }

    private fun setInterval(model: AENumberInputSpinner) {
        // A decimals value of 1 selects repeatDelay and 2 selects accelerationDelay; e.g. decimals
        // 2 with accelerationDelay 50 repeats every 50 ms. Any other value leaves repeatInterval
        // unchanged.
        when (model.decimals) {
            1 -> model.repeatDelay.toLong()
            2 -> model.accelerationDelay.toLong()
            else -> null
        }?.let {
            repeatInterval = it
        }
    }

    fun setModel(model: AENumberInputSpinner) {
        this.model = model
        defaultIncrement = model.step
        baseIncrement = model.step
        currentIncrement = model.step
        // The default steps are replaced only when the model supplies ranges.
        model.ranges?.let { incrementSteps = it }
        setInterval(model)
    }
}
