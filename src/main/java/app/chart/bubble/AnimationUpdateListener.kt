/*
 * Routes each animation frame to a view chosen by an integer type. Types 0 and 1 only post a
 * redraw of a bar or line chart. Any other type reads the animated float as a pixel height for the
 * details view's button row.
 */
package app.chart.bubble

import android.animation.ValueAnimator
import android.view.ViewGroup
import hr.telleza.android.core.ui.widget.chart.CoreBarChart
import hr.telleza.android.core.ui.widget.chart.CoreLineChart
import hr.telleza.android.core.ui.widget.lbs.LBSDetailsView

internal class AnimationUpdateListener(
    private val target: ViewGroup,
    private val type: Int
) : ValueAnimator.AnimatorUpdateListener {
    // type selects the kind of view the update is applied to
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            // The cast throws ClassCastException when target is not the view kind that type names.
            0 -> with(target as CoreBarChart) {
                postInvalidate()
            }
            1 -> with(target as CoreLineChart) {
                postInvalidate()
            }
            else -> with(target as LBSDetailsView) {
                val value = animation.animatedValue as Float
                with(binding.buttonRow) {
                    val params = layoutParams
                    // A fractional value is truncated toward zero; for example, 48.9 gives a
                    // height of 48 pixels.
                    params.height = value.toInt()
                    layoutParams = params
                }
            }
        }
    }
}
