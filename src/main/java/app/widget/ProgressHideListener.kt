/*
 * Hides the progress view's timer once an animation ends at the value 0F. The other three listener
 * callbacks do nothing.
 */
package app.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import hr.telleza.android.core.ui.widget.TokenProgressView

class ProgressHideListener(val tokenProgressView: TokenProgressView) : Animator.AnimatorListener{

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Only a Float equal to 0F passes this check, and any Animator that is not an
        // ObjectAnimator makes the cast throw.
        if ((animation as ObjectAnimator).animatedValue == 0F) {
            if (tokenProgressView.timerView.visibility == View.VISIBLE) {
                tokenProgressView.timerView.visibility = View.GONE
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
