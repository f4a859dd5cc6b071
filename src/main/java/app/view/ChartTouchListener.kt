/*
 * Touch listener shared by two widgets, chosen by kind: 0 treats the target as an AEChartView, and
 * any other value treats it as an AENumberInputSpinnerButtonView. For the chart, it consumes
 * touches on the legend button and closes the legend popup on outside touches. For the spinner
 * button, it starts the press, callback and delayed repeat on ACTION_DOWN, and resets on up or
 * cancel.
 */
package app.view

import android.view.MotionEvent
import android.view.View
import hr.telleza.android.core.ui.adaptive.elements.chart.AEChartView
import hr.telleza.android.core.ui.adaptive.elements.input.aenumberinputspinner.AENumberInputSpinnerButtonView
import kotlin.math.max

class ChartTouchListener(private val target: Any, private val kind: Int) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return when (kind) {
            0 -> {
                val chart = target as AEChartView
                // Touches inside the legend button, in raw screen coordinates, are consumed here.
                // legendBtnLocation is measured on first use.
                if ((chart.legendBtnLocation).contains(
                        event.rawX.toInt(),
                        event.rawY.toInt()
                )) {
                    true
                } else {
                    // ACTION_OUTSIDE closes any open legend popup; every other action only falls
                    // through to the click below.
                    if (event.action == MotionEvent.ACTION_OUTSIDE) {
                        chart.legendPopup?.dismiss()
                    }

                    v.performClick()
                    // Returning false leaves the event to the chart's own handling.
                    false
                }
            }
            else -> {
                val view = target as AENumberInputSpinnerButtonView
                if (v == view) {
                    v.performClick()
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            view.isPressed = true
                            view.callback?.invoke()

                            // With two decimals, the increment becomes the larger of the first
                            // increment step's y and the model step; for example, y 0.5 and step
                            // 0.01 give 0.5.
                            if (view.model.decimals == 2) {
                                val pair = view.incrementSteps.firstOrNull()
                                if (pair != null) {
                                    view.currentIncrement =
                                            max(pair.y, view.model.step)
                                }
                            }

                            // Repeating is scheduled only when decimals is non-zero, after the
                            // model's initial delay.
                            if (view.model.decimals != 0) {
                                view.repeatHandler.postDelayed(
                                        view.repeater,
                                        view.model.initialDelay
                                )
                            }

                            true
                        }

                        MotionEvent.ACTION_CANCEL,
                        MotionEvent.ACTION_UP -> {
                            // Both up and cancel call reset, so an aborted gesture ends the press
                            // the same way a release does.
                            view.reset()
                            true
                        }

                        else -> false
                    }
                } else {
                    // Touches on any other view are not consumed.
                    false
                }
            }
        }
    }
}
