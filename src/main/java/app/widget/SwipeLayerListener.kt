package app.widget

import android.view.View
import androidx.core.view.ViewPropertyAnimatorListener
import hr.telleza.android.core.ui.widget.SwipingLayerLayout

/**
 * Implementation of [ViewPropertyAnimatorListener] which handles the back view visibility and the
 * state of a [SwipingLayerLayout].
 */
class SwipeLayerListener(val swipingLayer: SwipingLayerLayout) : ViewPropertyAnimatorListener {

    override fun onAnimationStart(view: View) {
    }

    /**
     * When the front closes, the back view is hidden and state becomes 1. When it opens, the back
     * view is visible and state is 4.
     */
    override fun onAnimationEnd(view: View) {
        swipingLayer.backView.visibility = if (swipingLayer.isFrontClosed) View.INVISIBLE
        else View.VISIBLE
        swipingLayer.state = if (swipingLayer.isFrontClosed) 1 else 4
    }

    /**
     * A cancelled animation leaves the back view visible and does not change state.
     */
    override fun onAnimationCancel(view: View) {
        swipingLayer.backView.visibility = View.VISIBLE
    }
}
