package hr.telleza.android.core.ui.widget.chart

import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.TextView
import androidx.core.content.ContextCompat
import dem2.droid.rs.erste.R
import com.github.mikephil.charting.animation.Easing
import app.action.dpToPx
import app.binding.text.TextBindingAdapter
import hr.telleza.services.ae.core.ui.android.model.HorizontalProgressChartData
import com.github.mikephil.charting.animation.Easing.EasingFunction

class HorizontalProgressChart @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : BaseChart(context, attrs, 0) {

  private val inset = density * 6 // horizontal inset of the progress bar
  private val shadowRadius = density * 4
  private val easing: EasingFunction = Easing.EaseInOutExpo

  private val trackRect = RectF()
  private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)

  private val progressRect = RectF()
  private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

  private val bubbleDrawable: GradientDrawable
  private val bubbleLabel: TextView =
    LayoutInflater.from(context).inflate(R.layout.bubble_semi_circle, this, false) as TextView
  private var hasLabel = true
  private var bubbleVisible = false
  private var hasDotColor = false

  private var gradientColors: IntArray
  private var progressFraction = 0.0375f

  init {
    // A shadow layer on a shape paint, as used by paintShadow, only renders in software on older
    // Android versions.
    setLayerType(LAYER_TYPE_SOFTWARE, null)
    setWillNotDraw(false)

    gradientColors = intArrayOf(ContextCompat.getColor(context, R.color.G1), ContextCompat.getColor(context, R.color.G4))
    strokePaint.apply {
      style = Paint.Style.STROKE
      strokeCap = Paint.Cap.ROUND
      strokeWidth = density
      color = ContextCompat.getColor(context, R.color.K3)
    }
    trackPaint.apply {
      color = ContextCompat.getColor(context, R.color.K4)
    }

    bubbleDrawable = createDotDrawable(density * 2, shadowRadius)
    paintShadow.setShadowLayer(density * 2 + shadowRadius, 0f, 0f, dotColors[0])
  }

  /**
   * Any phase change during animation hides the bubble, so it never shows over a moving bar.
   */
  override fun updatePhase(value: Float) {
    super.updatePhase(value)
    bubbleVisible = false
  }

  /**
   * The gradient spans the progress width. With no colours, the previous shader or colour stays in
   * place.
   */
  private fun updateProgressShader() {
    if (gradientColors.count() > 1) {
      progressPaint.shader =
        LinearGradient(0f, 0f, progressRect.width(), 0f, gradientColors, null, Shader.TileMode.CLAMP)
    } else if (gradientColors.count() == 1) {
      progressPaint.shader = null
      progressPaint.color = gradientColors.first()
    }
  }

  override val animatorInterpolator: TimeInterpolator get() = easing

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // Draw background rectangle with stroke
    var h = trackRect.height() / 2
    canvas.drawRoundRect(trackRect, h, h, trackPaint)
    canvas.drawRoundRect(trackRect, h, h, strokePaint)

    // Draw progress rectangle
    h = progressRect.height() / 2
    val padding: Int = (progressRect.height() / 2).toInt()
    val right = phase * progressRect.right
    // Keeping the progress at least as wide as it is tall preserves both rounded ends at small
    // values or early phases.
    val progressPath = if (right < progressRect.left + progressRect.height()) {
      // keep the progress at least as wide as it is tall
      progressRect.left + progressRect.height()
    } else {
      right
    }

    canvas.translate(inset, 0f)

    canvas.drawRoundRect(
      progressRect.left, progressRect.top,
      progressPath, progressRect.bottom, h, h, progressPaint
    )
    // draw position indicator (dot)
    if (hasLabel) {
      // draw label bubble
      if (bubbleVisible) {
        // The bubble goes left of the dot. When there is less room than its width, it moves to the
        // right side instead.
        var x = progressRect.right - padding
        val bubbleSize = resources.getDimension(R.dimen.marginSmall)
        val bubbleWidth = bubbleLabel.measuredWidth + bubbleSize
        if (x < bubbleWidth) {
          x += bubbleSize
        } else {
          x -= bubbleWidth
        }
        canvas.save()
        canvas.translate(0f, height / 2f)
        canvas.drawCircle(progressRect.right - padding, 0f, shadowRadius * 0.96f, paintShadow)

        // The label is never attached to a parent, so it is drawn by hand at its measured size.
        canvas.translate(x, -bubbleLabel.measuredHeight / 2f)
        bubbleLabel.draw(canvas)
        canvas.restore()
      }
      // draw dot
      bubbleDrawable.apply {
        val x = (progressPath - padding).toInt()
        setBounds(x - padding, progressRect.top.toInt(), x + padding, progressRect.bottom.toInt())
        setColor(if (hasDotColor) dotColors[1] else dotColors[0])
        draw(canvas)
      }
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // progressRect uses the progressFraction held at layout time; setData updates its width later.
    if (changed) {
      val strokeWidth = strokePaint.strokeWidth

      val centerY = (bottom - top) / 2f
      val barHeight = 24.dpToPx(context) / 2f
      // Example: a 24dp track minus 2 × 6dp inset gives a 12dp tall progress bar.
      val progressHeight = 24.dpToPx(context).toFloat() - 2 * inset
      trackRect.set(strokeWidth, centerY - barHeight, width - strokeWidth, centerY + barHeight)
      progressRect.set(
        0f, centerY - progressHeight / 2,
        (trackRect.right - 2 * inset) * progressFraction, centerY + progressHeight / 2
      )

      updateProgressShader()
    }
  }

  override fun onTouchEvent(event: MotionEvent?): Boolean {
    // Returning true for other events keeps ACTION_UP arriving. Touches are ignored until the
    // animation finishes.
    if (emptyState || phase != 1f) return false
    if (event != null && event.action == MotionEvent.ACTION_UP) {
      val touchX = event.x
      val touchY = event.y
      // Touches within one bar height of the progress end in either direction count as hits.
      val touchSlop = progressRect.height()
      // toggle the label when the end of the progress is touched
      if (touchX >= progressRect.right - touchSlop &&
        touchX <= progressRect.right + touchSlop &&
        touchY >= progressRect.top - touchSlop &&
        touchY <= progressRect.bottom + touchSlop
      ) {
        bubbleVisible = !bubbleVisible
        performClick()
      }
    }
    return true
  }

  override fun performClick(): Boolean {
    invalidate()
    return super.performClick()
  }

  fun setData(chartData: HorizontalProgressChartData) {
    if (isInEditMode) return

    val minValue : Float = 0.0375f

    // value is read as a percentage. For example, 2 becomes 0.02 and is raised to the 0.0375
    // minimum, while values above 100 are not capped.
    progressFraction = chartData.value.toFloat() / 100
    if (progressFraction < minValue) {
      progressFraction = minValue
    }

    hasDotColor = chartData.startLabel != null
    chartData.startLabel?.also { color ->
      TextBindingAdapter.resolveColor(provider, color).also {
        bubbleDrawable.setColor(it)
        dotColors[1] = it
      }
    }
    gradientColors = chartData.colors.map { TextBindingAdapter.resolveColor(provider, it) }.toIntArray()
    chartData.endLabel?.also { color ->
      TextBindingAdapter.resolveColor(provider, color).also {
        trackPaint.color = it
        strokePaint.color = it
      }
    }

    val label = chartData.secondLabel
    // Without a secondLabel, neither the dot nor the bubble is drawn.
    hasLabel = label?.let { true } ?: false
    TextBindingAdapter.setStyledText(bubbleLabel, label)
    // Measuring here supplies the measuredWidth and measuredHeight that onDraw uses for placement.
    measureAndLayout(bubbleLabel)
    progressRect.right = (trackRect.right - 2 * inset) * progressFraction
    updateProgressShader()
    invalidate()
  }
}
