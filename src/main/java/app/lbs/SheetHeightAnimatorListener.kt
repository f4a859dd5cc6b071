/*
 * Copies each animated Int into the details sheet's peekHeight. Both mode branches perform the
 * same assignment.
 */
package app.lbs

import android.animation.ValueAnimator
import hr.telleza.android.core.ui.lbs.LBSActivity

class SheetHeightAnimatorListener(private val activity: LBSActivity, val mode:Int):ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(mode){
            // The cast to Int holds only for animators built with ValueAnimator.ofInt, as
            // LayoutSettleListener does.
            0-> activity.detailsBehavior.peekHeight = animation.animatedValue as Int
            else-> activity.detailsBehavior.peekHeight = animation.animatedValue as Int
        }
    }
}
