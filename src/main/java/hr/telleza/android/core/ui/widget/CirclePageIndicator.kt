/*
 * Draws a row of page dots for either a ViewPager2 or a ViewPager, and lets touches on the row
 * move that pager. Styling comes from attributes read once in init. setViewPager or
 * setupWithViewPager then registers one shared listener instance on the chosen pager, and
 * pageCount and page changes prefer the ViewPager whenever one is set. onDraw reads currentItem,
 * pageOffset and restoredItem, which are public fields that outside code can write. Taps on the
 * outer thirds step one page, and horizontal drags are forwarded as fake drags. currentItem
 * survives state saving through SavedState.
 */
package hr.telleza.android.core.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import app.binding.StyleableAttrs
import app.pager.IndicatorPageChangeListener
import dem2.droid.rs.erste.R

import kotlin.math.abs

class CirclePageIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs, 0) {

    private val inactivePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var radius = resources.getDimension(R.dimen.viewPagerCircleIndicatorRadius)
    private var selectedRadius = radius
    private var centered = false

    private lateinit var viewPager: ViewPager2

    // A ViewPager (the swipe view pager's WrapViewPager) that the indicator follows instead.
    private var pager: ViewPager? = null

    /**
     * Uses the ViewPager when one is set, else the ViewPager2; with neither set, reading the
     * lateinit viewPager throws, and this affects onDraw, onMeasure and onTouchEvent alike. A
     * missing adapter counts as zero pages.
     */
    private val pageCount: Int
        get() = pager.let { if (it != null) it.adapter?.count ?: 0 else viewPager.adapter?.itemCount ?: 0 }

    @JvmField
    var scrollState = 0

    @JvmField
    var currentItem = 0

    @JvmField
    var pageOffset = 0f

    @JvmField
    var restoredItem = 0

    private var isDragging = false
    private var activePointerId = -1
    private var lastTouchX = -1f
    private var touchSlop = 0

    init {
        //Retrieve styles attributes
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.chartAttrs, 0, 0)
        val density = context.resources.displayMetrics.density

        // Attribute indices within StyleableAttrs.chartAttrs
        inactivePaint.color = a.getColor(1, Color.GRAY)
        inactivePaint.style = Paint.Style.FILL
        inactivePaint.strokeWidth = density
        activePaint.color = a.getColor(0, Color.BLACK)
        activePaint.style = Paint.Style.FILL

        // Read before radius, so an unset selected radius falls back to the resource dimension
        // rather than to the styled radius.
        selectedRadius = a.getDimension(3, selectedRadius)
        radius = a.getDimension(2, radius)

        centered = a.getBoolean(4, centered)

        a.recycle()

        // Horizontal movement must exceed this distance in pixels before a touch counts as a drag.
        touchSlop = ViewConfiguration.get(context).scaledPagingTouchSlop
    }

    /**
     * Drawing requires setViewPager or setupWithViewPager to have run first, because reading the
     * lateinit viewPager throws otherwise. Nothing is drawn for zero or one page.
     */
    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (pageCount <= 1) {
            return
        }

        // An index past the end, for example item 4 after the adapter shrinks to 3 pages, is moved
        // to the last page (2); returning skips this frame, since setCurrentItem invalidates and a
        // later draw uses the new value.
        if (currentItem >= pageCount) {
            setCurrentItem(pageCount - 1)
            return
        }

        val width = width
        val paddingLeft = paddingLeft
        val paddingRight = paddingRight
        val paddingTop = paddingTop

        // Distance between neighbouring dot centres: with radius 4 and selectedRadius 6 it is 18
        // px.
        val circleWidth = 3 * radius + selectedRadius
        // Offsetting by selectedRadius keeps the larger active dot below the top padding.
        val circleY = paddingTop.toFloat() + selectedRadius
        // Centre of the first dot, which places the row around the middle of the content width:
        // width 100, no padding, radius 4, selectedRadius 4 and 3 pages give 50 + 4 - 24 = 30, so
        // the dots sit at 30, 46 and 62.
        var circleCenterX = (width - paddingLeft - paddingRight) / 2f +
                (paddingLeft + radius) - pageCount * circleWidth / 2f

        for (i in 0 until pageCount) {
            val cx = circleCenterX + (i * circleWidth)

            // Only paint fill if not completely transparent
            if (inactivePaint.alpha > 0) {
                canvas.drawCircle(cx, circleY, radius, inactivePaint)
            }
        }

        val useRtlLayout = layoutDirection == LAYOUT_DIRECTION_RTL

        // Without centered, LTR moves the active dot by currentItem plus the fraction pageOffset,
        // so item 1 at offset 0.5 with spacing 16 lands 24 px in, halfway to dot 2. RTL mirrors
        // this, so item 0 of 3 lands on the last dot at 32 px. With centered, only restoredItem
        // sets the position, in either direction.
        val activeOffset = if (useRtlLayout) {
            if (centered) {
                restoredItem * circleWidth
            } else {
                (pageCount - 1f - currentItem) * circleWidth - pageOffset * circleWidth
            }
        } else {
            if (centered) {
                restoredItem * circleWidth
            } else {
                currentItem * circleWidth + pageOffset * circleWidth
            }
        }
        canvas.drawCircle(circleCenterX + activeOffset, circleY, selectedRadius, activePaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val shortPaddingBefore = selectedRadius
        // EXACTLY keeps the given size; AT_MOST caps the computed size at it, and UNSPECIFIED uses
        // the computed size as is.
        if (widthMode == MeasureSpec.EXACTLY) {
            //We were told how big to be
        } else {
            //Calculate the width according the views count
            val count = pageCount
            // For 3 pages, radius 4, selectedRadius 4 and no padding this gives 3 * 16 + 1 = 49 px.
            // The value is truncated by toInt.
            val result = (count * (3 * radius + selectedRadius)
                    + (paddingEnd + paddingStart) + 1).toInt()

            //MeasureSpec.AT_MOST
            widthSize = if (widthMode == MeasureSpec.AT_MOST) {
                result.coerceAtMost(widthSize)
            } else {
                result
            }
        }

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        if (heightMode == MeasureSpec.EXACTLY) {
            //We were told how big to be
        } else {
            // For selectedRadius 4 and no padding this is 9 px, enough for the active dot's
            // diameter.
            val result = (selectedRadius * 2 + paddingTop + paddingBottom + 1).toInt()
            //MeasureSpec.AT_MOST
            heightSize = if (heightMode == MeasureSpec.AT_MOST) {
                Math.min(result, heightSize)
            } else {
                result
            }
        }
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The cast assumes the state was produced by this class's onSaveInstanceState.
        val savedState = state as SavedState
        super.onRestoreInstanceState(savedState.superState)
        currentItem = savedState.currentItem
        // restoredItem is set only here, and it is what onDraw uses when centered is set.
        restoredItem = currentItem
        requestLayout()
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        val savedState = SavedState(superState)
        savedState.currentItem = currentItem
        return savedState
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // When the base View handles the event, for example through a click listener, the
        // indicator does no paging.
        if (super.onTouchEvent(ev)) {
            return true
        }
        // Returning false when there are no pages lets the touch go to other views.
        if (pageCount == 0) {
            return false
        }

        val action = ev.action and MotionEvent.ACTION_MASK
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(0)
                lastTouchX = ev.x
            }

            MotionEvent.ACTION_MOVE -> {
                val activePointerIndex = ev.findPointerIndex(activePointerId)
                val x = ev.getX(activePointerIndex)
                // lastTouchX only advances once dragging starts, so until then deltaX grows from
                // the down position until it passes touchSlop.
                val deltaX = x - lastTouchX

                if (!isDragging) {
                    if (abs(deltaX) > touchSlop) {
                        isDragging = true
                    }
                }
                if (isDragging) {
                    lastTouchX = x
                    pager.let {
                        if (it != null) {
                            // The pager only moves when a fake drag is already active or can be
                            // started.
                            if (it.isFakeDragging || it.beginFakeDrag()) it.fakeDragBy(deltaX)
                        } else if (viewPager.isFakeDragging || viewPager.beginFakeDrag()) {
                            viewPager.fakeDragBy(deltaX)
                        }
                    }
                }
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                if (!isDragging) {
                    val count = pageCount
                    val width = width
                    val halfWidth = width / 2f
                    val sixthWidth = width / 6f

                    // A tap in the left third (x below width/3) goes back a page and one in the
                    // right third (x above 2·width/3) goes forward; a width of 300 gives x < 100
                    // and x > 200. A cancel is consumed without changing page. showPage moves only
                    // the pager and leaves currentItem unchanged.
                    if (currentItem > 0 && ev.x < halfWidth - sixthWidth) {
                        if (action != MotionEvent.ACTION_CANCEL) showPage(currentItem - 1)
                        return true
                    } else if (currentItem < count - 1 && ev.x > halfWidth + sixthWidth) {
                        if (action != MotionEvent.ACTION_CANCEL) showPage(currentItem + 1)
                        return true
                    }
                }
                // Reached after a drag or a tap in the middle third, so the next gesture starts
                // from a clean state.
                isDragging = false
                activePointerId = -1
                pager.let {
                    if (it != null) {
                        if (it.isFakeDragging) it.endFakeDrag()
                    } else if (viewPager.isFakeDragging) viewPager.endFakeDrag()
                }
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                val index = ev.actionIndex
                lastTouchX = ev.getX(index)
                // The newest pointer takes over, and its own x becomes the baseline, so the gap
                // between fingers is not dragged.
                activePointerId = ev.getPointerId(index)
            }

            MotionEvent.ACTION_POINTER_UP -> {
                val pointerIndex = ev.actionIndex
                val pointerId = ev.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    // Pick a new pointer to pick up the slack.
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    activePointerId = ev.getPointerId(newPointerIndex)
                }
                lastTouchX = ev.getX(ev.findPointerIndex(activePointerId))
            }
        }
        return true
    }

    /**
     * Moves the pager, then stores the index and schedules a redraw.
     */
    fun setCurrentItem(item: Int) {
        showPage(item)
        currentItem = item
        invalidate()
    }

    private fun showPage(item: Int) {
        pager.let { if (it != null) it.currentItem = item else viewPager.currentItem = item }
    }

    fun setViewPager(view: ViewPager2) {
        setupWithViewPager(view)
    }

    /** Follows a ViewPager in place of a ViewPager2. */
    fun setViewPager(view: ViewPager) {
        // Once set, this ViewPager takes precedence over any ViewPager2 everywhere in the class.
        pager = view
        view.addOnPageChangeListener(pageChangeListener)
        invalidate()
    }

    /**
     * One instance serves both pager kinds, so registering and unregistering refer to the same
     * object.
     */
    private val pageChangeListener = IndicatorPageChangeListener(this)
    fun setupWithViewPager(view: ViewPager2) {
        val listener = pageChangeListener
        if (::viewPager.isInitialized) {
            // The same pager makes this a no-op; a different one is first unhooked from the shared
            // listener.
            if (viewPager == view) {
                return
            } else {
                viewPager.unregisterOnPageChangeCallback(listener)
            }
        }

        if (view.adapter == null) {
            throw IllegalStateException("ViewPager does not have adapter instance.")
        }

        viewPager = view
        viewPager.registerOnPageChangeCallback(listener)
        invalidate()
    }

    class SavedState : BaseSavedState {
        var currentItem = 0

        constructor(superState: Parcelable?) : super(superState) {
        }

        /**
         * Reads the fields in the same order writeToParcel wrote them, after the base state.
         */
        constructor(`in`: Parcel) : super(`in`) {
            currentItem = `in`.readInt()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(currentItem)
        }

        companion object {
            @JvmField
            val CREATOR = CirclePageIndicatorSavedStateCreator()
        }
    }
}
