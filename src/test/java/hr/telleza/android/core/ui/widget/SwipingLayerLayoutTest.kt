package hr.telleza.android.core.ui.widget

import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.adapter.SwipeStateListener
import app.swipe.SwipeItemManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SwipingLayerLayoutTest {

    private val context = RuntimeEnvironment.getApplication()
    private val rows = SwipeItemManager()

    private fun row() = SwipingLayerLayout(context).apply {
        addView(View(context), FrameLayout.LayoutParams(120, 50))
        addView(View(context), FrameLayout.LayoutParams(300, 50))
        // Rows sit in a list.
        FrameLayout(context).addView(this)
        measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY))
        layout(0, 0, 300, 50)
        onSwipeStateChangedListener = SwipeStateListener(rows)
        rows.layouts.add(this)
    }

    private fun SwipingLayerLayout.touch(action: Int, x: Float) =
        dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 25f, 0))

    @Test
    fun draggingARowOpensItUpToItsActionsAndClosesTheOtherRows() {
        val other = row().apply { setOpened(true, false) }
        val swiped = row()

        swiped.touch(MotionEvent.ACTION_DOWN, 250f)
        swiped.touch(MotionEvent.ACTION_MOVE, 100f)
        swiped.touch(MotionEvent.ACTION_UP, 100f)
        shadowOf(Looper.getMainLooper()).idle()

        // The front layer stops at the width of the actions behind it.
        assertEquals(-120f, swiped.getChildAt(1).translationX)
        assertEquals(View.VISIBLE, swiped.backView.visibility)
        assertEquals(0f, other.getChildAt(1).translationX)
        assertEquals(View.INVISIBLE, other.backView.visibility)
    }
}
