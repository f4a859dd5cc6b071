/*
 * Draws a pill-shaped bar that shrinks over expirationDuration ms and pops up a countdown near the
 * end. Timing comes from tickRunnable on a main-looper Handler. Each tick derives progress from
 * uptime minus startTime, updates the timer, invalidates the view, and reposts itself every 50 ms
 * until the period ends. onDraw turns progress into a colour from a three-stop gradient and a bar
 * that narrows toward the centre, using rects computed in onSizeChanged. The view never posts
 * tickRunnable itself: a period starts when it is posted to progressHandler after startTime and
 * expirationDuration are set.
 */
package hr.telleza.android.core.ui.widget

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.extensions.resolveThemeAttr
import kotlin.math.roundToInt
import app.widget.ActionRunnable
import app.widget.ProgressHideListener

class TokenProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    private var timerExpiredListener: ActionRunnable? = null

    /** Uptime in ms at which the current period started. */
    var startTime = 0L
    var elapsedTime = 0L

    /**
     * This stays null until the first tick. While it is null, onDraw draws nothing, not even the
     * track.
     */
    private var progress: Float? = null


    /**
     * Period length in ms. At 0 or below, a tick neither updates nor reposts, so the bar stays
     * frozen.
     */
    var expirationDuration: Int = 0

    private val progressRect = RectF()
    private val trackRect = RectF()

    private val fillPaint: Paint
    private val progressPaint: Paint
    private val strokePaint: Paint

    val progressHandler = Handler(Looper.getMainLooper())

    private val padding: Float

    private class Gradient(val startColor: Int, val middleColor: Int, val endColor: Int)

    private val colors =
        Gradient(
            ContextCompat.getColor(context, R.color.token_progress_start_color),
            ContextCompat.getColor(context, R.color.G2),
            ContextCompat.getColor(context, R.color.G3)
        )

    val timerView: TextView

    private val scaleAnimator: ObjectAnimator

    /**
     * Each tick moves the bar on from startTime over expirationDuration ms. The remaining seconds
     * pop up in the last tenth of the period; at the end the expired listener runs and ticking
     * stops until the next period is started.
     */
    val tickRunnable: Runnable = object : Runnable {
        override fun run() = tick(this)
    }

    private fun tick(runnable: Runnable) {
        elapsedTime = SystemClock.uptimeMillis() - startTime
        if (expirationDuration > 0) {
            // For example, 9000 ms into a 10000 ms period gives a fraction of 0.9, which shows the
            // timer. Time past the end of the period clamps to 1.
            val fraction = (elapsedTime.toFloat() / expirationDuration).coerceIn(0f, 1f)
            progress = fraction
            val timerShown = timerView.visibility == View.VISIBLE
            if (fraction >= 0.9f) {
                // Remaining time is rounded up to whole seconds. With 900 ms left, (900 + 999) /
                // 1000 gives 1, so the last partial second shows 1 rather than 0.
                timerView.text = ((expirationDuration - elapsedTime + 999) / 1000).coerceAtLeast(0).toString()
                if (!timerShown) {
                    timerView.visibility = View.VISIBLE
                    scaleAnimator.start()
                }
            } else if (timerShown && !scaleAnimator.isRunning) {
                scaleAnimator.reverse()
            }
            invalidate()
            // The final tick at fraction 1 does not repost, so the listener runs once per period.
            if (fraction < 1f) {
                progressHandler.postDelayed(runnable, 50L)
            } else {
                timerExpiredListener?.run()
            }
        }
    }

    init {

        val metrics = context.resources.displayMetrics
        val density = metrics.density

        padding = 6f * density

        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = 1f * density
        strokePaint.color = ContextCompat.getColor(context, R.color.K3)

        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        fillPaint.color = ContextCompat.getColor(context, R.color.K4)

        progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

        // The countdown is a child of this frame, centred horizontally. It stays hidden and scaled
        // to 0 until the pop-up animation grows it.
        timerView = TextView(ContextThemeWrapper(context, R.style.S1))
        timerView.apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            background = ContextCompat.getDrawable(context, R.drawable.bg_token_timer)
            setTextColor(context.resolveThemeAttr(R.attr.colorError))
            gravity = Gravity.CENTER
            visibility = View.GONE
            scaleX = 0f
            scaleY = 0f
        }.also { addView(it) }

        scaleAnimator = ObjectAnimator
            .ofPropertyValuesHolder(
                timerView,
                PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
                PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
            )
            .apply {
                addListener(ProgressHideListener(this@TokenProgressView))
                setDuration(300)
            }

        // ViewGroups skip onDraw by default, so this call is what enables the custom drawing.
        setWillNotDraw(false)
    }

    fun setOnTimerExpiredListener(listener: ActionRunnable) {
        timerExpiredListener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        progress?.let {
            // Blend between the two neighbouring colours of the gradient
            val fraction: Float
            val fromColor: Int
            val toColor: Int
            // For example, progress 0.75 lies in the second half, which gives a fraction of 0.5. A
            // red channel running from 100 to 200 then blends to 150.
            if (it <= 0.5f) {
                fraction = 2f * it
                fromColor = colors.startColor
                toColor = colors.middleColor
            } else {
                fraction = (it - 0.5f) * 2
                fromColor = colors.middleColor
                toColor = colors.endColor
            }
            val alpha = Color.alpha(fromColor)
            val blendedAlpha = ((Color.alpha(toColor) - alpha) * fraction).roundToInt() + alpha
            val red = Color.red(fromColor)
            val blendedRed = ((Color.red(toColor) - red) * fraction).roundToInt() + red
            val green = Color.green(fromColor)
            val blendedGreen = ((Color.green(toColor) - green) * fraction).roundToInt() + green
            val blue = Color.blue(fromColor)
            progressPaint.color = Color.argb(
                blendedAlpha,
                blendedRed,
                blendedGreen,
                (fraction * (Color.blue(toColor) - blue)).roundToInt() + blue
            )

            canvas.drawPath(createPillPath(trackRect), fillPaint)
            canvas.drawPath(createPillPath(trackRect), strokePaint)

            // From 0.9 on, only the track is drawn, while the countdown is shown.
            if (it < 0.9f) {
                // Both ends move inward by trackRect.centerX() times progress. With w 200, a 1 px
                // stroke and 6 px padding, centerX is 100, so at 0.5 the bar runs from 56 to 144.
                canvas.drawPath(
                    createPillPath(RectF(
                        progressRect.left + trackRect.centerX() * it,
                        progressRect.top,
                        progressRect.right - trackRect.centerX() * it,
                        progressRect.bottom)),
                    progressPaint)
            }
        }
    }

    /**
     * Rects are centred on half the view height. For example, with h 40, a 1 px stroke and 6 px
     * padding, the track spans 11 to 29 and the progress spans 16 to 24.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val strokeWidth  = strokePaint.strokeWidth
        val height = (h / 2f)

        val trackHeight = (height - 2 * strokeWidth) / 2f
        val progressHeight = (height - 2 * padding) / 2f

        trackRect.set(
            strokeWidth,
            height - trackHeight,
            w - strokeWidth,
            height + trackHeight
        )

        progressRect.set(
            padding,
            height - progressHeight,
            w - padding,
            height + progressHeight
        )
    }


    companion object {
        /**
         * Every corner radius is half the rect's height, so both ends are semicircles.
         */
        fun createPillPath(rect: RectF): Path {
            return Path().apply {
                val height = rect.bottom - rect.top
                val radius = height / 2f
                val radii = floatArrayOf(
                    radius, radius,
                    radius, radius,
                    radius, radius,
                    radius, radius
                )
                addRoundRect(rect, radii, Path.Direction.CW)
            }
        }
    }
}
