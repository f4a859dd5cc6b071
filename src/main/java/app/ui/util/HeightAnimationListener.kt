/*
 * Animates a view's height frame by frame. Kind 0 collapses the view and hides it on the final
 * frame. Any other kind expands it and switches to WRAP_CONTENT at the end, so the view's height
 * follows its content again.
 */
package app.ui.util

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

class HeightAnimationListener(container: LinearLayout?, kind: Int) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Kept nullable, but every frame dereferences it with !!, so a null container throws on the
     * first update.
     */
    private val container: View?
    private val kind: Int

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                // collapse: animate height to animatedValue; on last frame, hide.
                if (animation.animatedFraction == 1.0f) {
                    container!!.setVisibility(View.GONE)
                } else {
                    val lp = container!!.getLayoutParams()
                    // The animator must yield Int values, such as one built with ofInt(240, 0);
                    // float values fail this cast.
                    lp.height = (animation.animatedValue as Int)
                    container!!.requestLayout()
                }
            }
            else -> {
                // expand: follow animatedValue; on last frame use WRAP_CONTENT.
                val lp = container!!.getLayoutParams()
                if (animation.animatedFraction == 1.0f) {
                    // Ending on WRAP_CONTENT instead of the last animated value lets later content
                    // changes resize the container.
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    lp.height = (animation.animatedValue as Int)
                }
                container!!.requestLayout()
            }
        }
    }

    init {
        this.container = container
        this.kind = kind
    }
}
