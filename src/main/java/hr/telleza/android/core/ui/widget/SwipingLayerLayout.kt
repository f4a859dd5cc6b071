/*
 * Frame layout whose last child is a front layer that can be dragged sideways to uncover the first
 * child behind it, by at most the back view's width. Touch handling is a state machine kept in
 * state. A down on the front view is intercepted as STATE_CAPTURE_TOUCH, and a horizontal move
 * past the touch slop turns it into STATE_CAPTURE_DRAG. On up or cancel, a drag settles open or
 * closed through setOpened, and a tap is forwarded as a click to the child under the finger. The
 * first moving step of a drag closes every other layout in the listener's tracker.
 */
package hr.telleza.android.core.ui.widget

import app.adapter.SwipeStateListener
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import androidx.core.view.ViewCompat
import widget.SwipeEventListener
import app.widget.SwipeLayerListener

class SwipingLayerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    /**
     * Use this listeners to track item's swipe events.
     * Note that if you have [swipeEnabled]` == false` no events will be called
     */
    var onSwipeStateChangedListener: SwipeEventListener? = null

    /**
     * This holds the last processed touch point. Each drag step resets it, so dx is measured per
     * move event rather than from the first down.
     */
    private var touchStartX = 0f
    private var touchStartY = 0f
    private val touchSlop: Int
    /**
     * Counts translating move events in the current drag, so only the first one closes other
     * layouts. It resets to 0 on release.
     */
    private var swipeCount = 0
    private var swipeMoved = true
    /**
     * Both child lookups are cached on first access, so they reflect the children present at that
     * time. Children are drawn in index order, so the last one is on top.
     */
    private val frontViewLazy = lazy<View> {
        this.getChildAt(this.childCount - 1)
    }
    private val backViewLazy = lazy<View> {
        this.getChildAt(0)
    }
    private val frontView get() = frontViewLazy.value
    val backView get() = backViewLazy.value

    private val hitRect = Rect()

    /**
     * Read once at construction. In RTL the front view slides right (positive translationX)
     * instead of left.
     */
    private val rtl = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL

    internal var state: Int = STATE_CLOSE
        set(newState) {
            val oldState = field
            if (oldState != newState) {
                field = newState
            }
        }

    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
    }

    val isFrontClosed: Boolean
        get() {
            // The layer counts as closed while the front view is not translated.
            return frontView.translationX == 0f
        }

    /**
     * Turning swipe off snaps the layer closed without animation. While it is off, both touch
     * methods fall through to FrameLayout.
     */
    var swipeEnabled: Boolean = true
        set(swipeEnabled) {
            field = swipeEnabled
            if (!swipeEnabled) {
                setOpened(false, false)
            }
        }

    /**
     * Opening translates the front view by the back view's measured width, for example to -120 for
     * a 120 px back view in LTR. The immediate path also sets back-view visibility and state. The
     * animated path passes this layout to a SwipeLayerListener and sets neither of them here.
     */
    fun setOpened(open: Boolean, animate: Boolean) {
        val target = if (open) backView.measuredWidth.toFloat() else 0f
        if (animate) {
            val animator = ViewCompat.animate(frontView)
            val animatorTarget = if (!rtl) -target else target
            animator.translationX(animatorTarget)
            animator.setListener(SwipeLayerListener(this))
            animator.setDuration(150L)
            animator.start()

        } else {
            frontView.translationX = if (!rtl) -target else target
            backView.visibility = if (open) View.VISIBLE else View.INVISIBLE
            state = if (open) STATE_OPEN else STATE_CLOSE

        }
    }

    /**
     * Only a down inside the front view's hit rect is taken. The parent is told not to intercept,
     * and returning true routes the rest of the gesture to onTouchEvent, starting with this same
     * down.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val action = ev.actionMasked

        if (swipeEnabled && action == MotionEvent.ACTION_DOWN) {
            val currentChild = frontView
            val rect = this.hitRect
            currentChild.getHitRect(rect)
            if (rect.contains(ev.x.toInt(), ev.y.toInt())) {
                parent.requestDisallowInterceptTouchEvent(true)
                state = STATE_CAPTURE_TOUCH
                return true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val closed = isFrontClosed

        // Keeps back-view visibility in step with the front view's translation on every measure
        // pass.
        backView.visibility = if (closed) View.INVISIBLE else View.VISIBLE
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!swipeEnabled) {
            return super.onTouchEvent(event)
        }
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Moves that did not begin with a captured down are left to FrameLayout.
                if (state != STATE_CAPTURE_TOUCH && state != STATE_CAPTURE_DRAG) {
                    return super.onTouchEvent(event)
                }
                var newState = state
                val dx = x - touchStartX
                val absDx = abs(dx)
                val absDy = abs(y - touchStartY)
                val slop = touchSlop.toFloat()
                // With an 8 px slop, a move of dx 10 and dy 3 starts a drag. A move of dx 3 and dy
                // 12 is vertical and ends the capture. Once in STATE_CAPTURE_DRAG, every move
                // translates, whatever its direction.
                val moved = absDx > slop || absDy > slop
                if (moved && absDx > absDy || state == STATE_CAPTURE_DRAG) {
                    // Horizontal drag: keep the front view within the width of the back view
                    val translation = if (rtl) {
                        max(0f, min(backView.measuredWidth.toFloat(), frontView.translationX + dx))
                    } else {
                        // In LTR with a 120 px back view, translationX -100 plus a dx of -40 gives
                        // -140, which is clamped to -120. Delta is then 20, and the layer stops
                        // fully open.
                        min(0f, max(-backView.measuredWidth.toFloat(), frontView.translationX + dx))
                    }
                    val delta = abs(translation - frontView.translationX)
                    swipeMoved = delta > 0f || (delta == 0f && swipeMoved)
                    // The prefix increment means only the first step that actually moves the view
                    // triggers closing the others.
                    if (delta > 0f && ++swipeCount == 1) {
                        val listener = onSwipeStateChangedListener
                        if (listener != null) {
                            // Close every other layout tracked together with this one
                            val tracker = (listener as SwipeStateListener).tracker
                            for (layout in tracker.layouts) {
                                if (layout != this) {
                                    layout.setOpened(false, true)
                                }
                            }
                        }
                    }
                    backView.visibility = if (translation == 0f) View.INVISIBLE else View.VISIBLE
                    frontView.translationX = translation
                    touchStartX = x
                    touchStartY = y
                    newState = STATE_CAPTURE_DRAG
                } else if (moved) {
                    // A vertical move ends capture. State goes back to closed or open based on the
                    // current translation, the parent may intercept again, and the layer animates
                    // closed.
                    newState = if (isFrontClosed) STATE_CLOSE else STATE_OPEN
                    parent.requestDisallowInterceptTouchEvent(false)
                    setOpened(false, true)
                }
                state = newState
                return newState == STATE_CAPTURE_TOUCH || newState == STATE_CAPTURE_DRAG
            }
            MotionEvent.ACTION_DOWN -> {
                if (state == STATE_CAPTURE_TOUCH) {
                    touchStartX = x
                    touchStartY = y
                    return true
                }
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                when (state) {
                    STATE_CAPTURE_DRAG -> {
                        swipeCount = 0
                        // Opens fully when swipeMoved holds and the front view is still
                        // translated; otherwise it animates closed. For example, a release at -30
                        // of -120 snaps to -120.
                        setOpened(swipeMoved && !isFrontClosed, true)
                        return false
                    }
                    STATE_CAPTURE_TOUCH -> {
                        // A tap with no drag restores the resting state from the translation, then
                        // replays the tap as a click.
                        var previousState = STATE_OPEN
                        if (isFrontClosed) {
                            previousState = STATE_CLOSE
                        }
                        state = previousState
                        return dispatchClickAt(this, x.toInt(), y.toInt())
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Searches children from last to first, so the topmost is tried first, and clicks the first
     * clickable one whose hit rect holds the point. For a non-clickable ViewGroup it recurses with
     * the point shifted into that child's coordinates. It returns false if nothing clickable is
     * hit.
     */
    fun dispatchClickAt(group: ViewGroup, x: Int, y: Int): Boolean {
        val childCount = group.childCount

        val tmpRect = Rect()
        var translateX = x
        var translateY = y
        for (i in childCount - 1 downTo 0) {
            val child = group.getChildAt(i)
            child.getHitRect(tmpRect)
            if (tmpRect.contains(translateX, translateY)) {
                if (child.isClickable) {
                    child.performClick()
                    return true
                } else if (child is ViewGroup) {
                    // For example, the point (50, 20) over a child whose hit rect starts at (10,
                    // 5) becomes (40, 15) inside that child.
                    if (dispatchClickAt(child, translateX - tmpRect.left, translateY - tmpRect.top)) {
                        return true
                    }
                }
            }
        }

        return false
    }

    companion object {
        const val STATE_CLOSE = 1
        const val STATE_CAPTURE_TOUCH = 2
        const val STATE_CAPTURE_DRAG = 3
        const val STATE_OPEN = 4
    }

}
