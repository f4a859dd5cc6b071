/*
 * Lets an AppBarLayout take part in nested scrolling and touch dragging only when the content does
 * not fit. Each onStartNestedScroll compares the app bar plus the scrolling child against the
 * CoordinatorLayout's height and stores the answer in overflowing. onInterceptTouchEvent then
 * reads that flag, so touch handling follows the result of the latest nested scroll start.
 */
package hr.telleza.android.core.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class SizeDependentAppBarLayoutBehavior : AppBarLayout.Behavior {

    constructor() : super()
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Starts true, so touches are intercepted as usual until the first nested scroll start
     * measures the layout.
     */
    var overflowing = true

    // disable scroll behaviors
    override fun onStartNestedScroll(parent: CoordinatorLayout,
                                     child: AppBarLayout,
                                     directTargetChild: View,
                                     target: View,
                                     nestedScrollAxes: Int,
                                     type: Int): Boolean {

        val appBarHeight = child.measuredHeight
        // For example, a 200 px app bar over an 800 px child gives 1000, which overflows a 900 px
        // parent but not a 1200 px one.
        val containerHeight = directTargetChild.measuredHeight + appBarHeight
        val measuredHeight = parent.measuredHeight

        // check size
        overflowing = containerHeight > measuredHeight
        return when (overflowing) {
            true -> super.onStartNestedScroll(parent,
                                         child,
                                         directTargetChild,
                                         target,
                                         nestedScrollAxes,
                                         type)
            // only handle touches for when overflowing
            // i.e. dependent view scrolls
            else -> false
        }
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout,
                                       child: AppBarLayout,
                                       ev: MotionEvent): Boolean {

        // A stale true or false from the last nested scroll start decides this, since touches
        // alone never measure again.
        return when (overflowing) {
            true -> super.onInterceptTouchEvent(parent, child, ev)
            else -> false
        }
    }

    // no additional events
    override fun onDependentViewRemoved(coordinatorLayout: CoordinatorLayout,
                                        child: AppBarLayout,
                                        target: View) = Unit

}
