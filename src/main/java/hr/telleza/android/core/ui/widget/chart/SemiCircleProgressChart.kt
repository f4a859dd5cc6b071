/*
 * Draws a half-circle gauge made of an outline arc, a track arc and a progress arc that grows with
 * the animation phase, with a dot at each end that shows or hides a text bubble when tapped.
 * setData resolves colors, turns a percent into a sweep angle and builds the gradient stops.
 * onLayout fixes the arc rectangle and the rotation matrix that applySweepGradient needs, and
 * onDraw reads both. Touches act only once the phase has reached 1, and every phase update clears
 * both selections.
 */
package hr.telleza.android.core.ui.widget.chart

import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.TextView

import androidx.core.content.ContextCompat

import dem2.droid.rs.erste.R

import hr.telleza.services.ae.core.ui.android.model.SemiCircleProgressChartData

import app.binding.chart.setStyledText as setStyledTextExt
import app.binding.text.TextBindingAdapter.resolveColor

class SemiCircleProgressChart @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : BaseChart(context, attrs, 0) {

  init {
    // Software rendering lets the shadow layer on paintShadow draw under the circle in drawLabel,
    // which hardware acceleration supports only on newer API levels.
    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    // Makes sure onDraw runs even if the base class marks the view as not drawing itself.
    setWillNotDraw(false)
  }

  private val interpolator = OvershootInterpolator(1.4f)
  private lateinit var colors: IntArray
  /**
   * Gradient stops as fractions of a full circle, one per entry in colors.
   */
  private var colorPositions: FloatArray
  /**
   * Degrees of the upper half to fill: 0 for value 0 up to 180 for value 100.
   */
  private var sweepAngle = 0f
  private var sweepGradient: SweepGradient? = null
  /**
   * Turns the sweep gradient 180° about the arc centre, so its zero position moves from 3 o'clock
   * to 9 o'clock, where the arc starts.
   */
  private val rotationMatrix = Matrix()
  private val arcBounds = RectF()

  private val arcRadius: Float
  private val dotOffset: Float
  private val dotRadius: Float

  private val progressPaint: Paint
  private val trackPaint: Paint
  private val outlinePaint: Paint

  private val leftDot: GradientDrawable
  private val rightDot: GradientDrawable

  private val leftLabel: TextView = LayoutInflater.from(context)
      .inflate(R.layout.bubble_semi_circle, this, false) as TextView
  private val rightLabel: TextView = LayoutInflater.from(context)
      .inflate(R.layout.bubble_semi_circle, this, false) as TextView
  private var leftSelected = false
  private var rightSelected = false

  init {
    resources.getDimension(R.dimen.marginLarge)
    arcRadius = 124 * density
    dotOffset = 5 * density
    dotRadius = 8 * density
    colorPositions = floatArrayOf(0f, sweepAngle / 360)
    progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      strokeWidth = 12 * density
      strokeCap = Paint.Cap.ROUND
      style = Paint.Style.STROKE
    }
    trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = ContextCompat.getColor(context, R.color.K4)
      strokeCap = Paint.Cap.ROUND
      strokeWidth = 22 * density
      style = Paint.Style.STROKE
    }
    outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
      color = ContextCompat.getColor(context, R.color.K3)
      strokeCap = Paint.Cap.ROUND
      strokeWidth = 24 * density
      style = Paint.Style.STROKE
    }
    // The glow behind a selected dot uses the selected dot colour, with a blur of 0.7 × dotRadius.
    paintShadow.setShadowLayer(dotRadius * 0.7f, 0f, 0f, dotColors[0])
    leftDot = createDotDrawable(2 * density, dotRadius)
    rightDot = createDotDrawable(2 * density, dotRadius)
  }

  override fun updatePhase(phase: Float) {
    super.updatePhase(phase)
    leftSelected = false
    rightSelected = false
  }

  private fun drawLabel(
    canvas: Canvas,
    label: TextView,
    originX: Int
  ) {
    // Both labels use leftDot's top, because drawDot gives both dots the same vertical bounds on
    // the frame drawn before any tap can select one.
    val originY = leftDot.bounds.top
    val labelDx = label.measuredWidth / 2f
    // Keeps the label inside the view's horizontal bounds
    val dx = when {
      // With width 300 and a label 80 wide (labelDx 40): originX 20 gives dx 0, originX 290 gives
      // dx 220 and originX 150 gives dx 110.
      originX < labelDx -> 0f
      originX > (measuredWidth - labelDx) -> measuredWidth - labelDx * 2
      else -> originX - labelDx
    }
    canvas.save()
    canvas.translate(0f, originY.toFloat())

    // The glow circle is centred dotRadius below the dot's top.
    canvas.drawCircle(originX.toFloat(), dotRadius, dotRadius * 0.96f, paintShadow)
    // Lifts the bubble by its own height plus marginSmall, so it sits above the dot.
    canvas.translate(
      dx,
      -label.measuredHeight.toFloat() - resources.getDimension(R.dimen.marginSmall)
    )
    label.draw(canvas)
    canvas.restore()
  }

  private fun drawDot(
    canvas: Canvas,
    drawable: GradientDrawable?,
    originX: Int,
    isSelected: Boolean
  ) {
    // Each dot is centred on originX and rests dotOffset above the bottom of the view.
    val originY = measuredHeight
    drawable?.let {
      val dx = it.intrinsicWidth / 2
      val dy = it.intrinsicHeight
      it.setBounds(
        originX - dx, originY - dy - dotOffset.toInt(),
        originX + dx, originY - dotOffset.toInt()
      )
      // dotColors[1] holds the unselected colour, which setData may replace from startLabel.
      it.setColor(if (isSelected) dotColors[0] else dotColors[1])
      it.draw(canvas)
    }
  }

  override val animatorInterpolator: TimeInterpolator get() = interpolator

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // The outline (24 dp stroke) is drawn under the track (22 dp), so a thin rim shows around it;
    // the 12 dp progress stroke is drawn last, on top. An arc from 180° sweeping 180° covers the
    // upper half.
    canvas.drawArc(arcBounds, 180f, 180f, false, outlinePaint)
    canvas.drawArc(arcBounds, 180f, 180f, false, trackPaint)
    // phase scales the sweep, so the bar grows while the overshoot animation runs.
    canvas.drawArc(arcBounds, 180f, phase * sweepAngle, false, progressPaint)
    if (!emptyState) {
      if (leftSelected) {
        drawLabel(canvas, leftLabel, arcBounds.left.toInt())
      }
      drawDot(canvas, leftDot, arcBounds.left.toInt(), leftSelected)
      if (rightSelected) {
        drawLabel(canvas, rightLabel, arcBounds.right.toInt())
      }
      drawDot(canvas, rightDot, arcBounds.right.toInt(), rightSelected)
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    if (changed) {
      // Insets by half the widest stroke to keep it inside the view. At density 1 and width 400,
      // the bounds come out as 88, 12, 312, 236.
      val rectPadding = outlinePaint.strokeWidth / 2
      arcBounds.set(
        ((right - left) / 2 - arcRadius) + rectPadding,
        rectPadding,
        (((right - left) / 2 + arcRadius)) - rectPadding,
        (arcRadius * 2) - rectPadding
      )
      rotationMatrix.setRotate(180f, arcBounds.centerX(), arcBounds.centerY())
      // A gradient that setData built before layout is built again around the laid-out arc.
      if (sweepGradient != null) applySweepGradient()
    }
  }

  private fun applySweepGradient() {
    sweepGradient = SweepGradient(
        arcBounds.centerX(),
        arcBounds.centerY(),
        colors,
        colorPositions
    )
        .also { sweep -> sweep.setLocalMatrix(rotationMatrix) }
    // Progress strokes are painted through the gradient from now on.
    sweepGradient?.let(progressPaint::setShader)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    val w: Int = MeasureSpec.getSize(widthMeasureSpec)
    val hMode: Int = MeasureSpec.getMode(heightMeasureSpec)
    val hSize: Int = MeasureSpec.getSize(heightMeasureSpec)
    var h: Int
    when (hMode) {
      MeasureSpec.EXACTLY -> {
        h = hSize
      }
      MeasureSpec.AT_MOST -> {
        // The height covers only the upper half plus half the outline stroke: at density 2, 248 +
        // 24 = 272 px, capped by the parent's limit.
        h = (arcRadius + (outlinePaint.strokeWidth / 2)).toInt()
        h = h.coerceAtMost(hSize)
      }
      MeasureSpec.UNSPECIFIED -> h = (arcRadius + (outlinePaint.strokeWidth / 2)).toInt()
      else -> h = (arcRadius + (outlinePaint.strokeWidth / 2)).toInt()
    }
    setMeasuredDimension(w, h)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    // Touches are ignored while the chart is empty or the animation has not finished.
    if (emptyState || phase != 1f) return false
    if (leftDot.bounds.contains(
            event.x.toInt(),
            event.y.toInt()
        )
    ) {
      // A hit on one dot toggles that dot and clears the other. A touch outside both dots leaves
      // the selection as it was.
      leftLabel.isSelected = !leftLabel.isSelected
      leftSelected = !leftSelected
      rightSelected = false
    } else if (rightDot.bounds.contains(event.x.toInt(), event.y.toInt())) {
      rightLabel.isSelected = !rightLabel.isSelected
      rightSelected = !rightSelected
      leftSelected = false
    }
    performClick()
    return super.onTouchEvent(event)
  }

  override fun performClick(): Boolean {
    // Redraws so that a change in selection shows the label and dot colour.
    invalidate()
    return super.performClick()
  }

  fun setData(progressChartData: SemiCircleProgressChartData?) {
    // Layout previews skip data binding.
    if (isInEditMode) {
      return
    }
    progressChartData?.let {
      it.first.let(leftLabel::setStyledTextExt)
      // The labels are inflated without a parent, so they must be measured and laid out here
      // before drawLabel can use their size and draw them.
      measureAndLayout(leftLabel)
      it.second.let(rightLabel::setStyledTextExt)
      measureAndLayout(rightLabel)
      it.startLabel?.let { start ->
        val color = resolveColor(provider, start)
        leftDot.setColor(color)
        rightDot.setColor(color)
        // Feeds the unselected colour that drawDot applies on each frame.
        dotColors[1] = color
      }
      // value is truncated to a whole percent and mapped onto 180°. For example, 75.9 → 75 →
      // 135°.
      sweepAngle = (it.value.toInt() / 100f) * 180f

      colors = it.colors
          .map { colorName ->
            resolveColor(provider, colorName)
          }
          .toIntArray()

      it.endLabel?.let { end ->
        with(resolveColor(provider, end)) {
          trackPaint.color = this
          outlinePaint.color = this
        }
      }

      // Gradient stops spread evenly over the swept part of the circle
      colorPositions = FloatArray(colors.size)
          .also { array ->
            if (array.isNotEmpty()) array[0] = 0f
            // For value 75 (135°) and 3 colors, the step is 0.375 / 3 = 0.125, giving stops 0,
            // 0.125 and 0.25.
            val positionDifference = (sweepAngle / 360f) / colors.size
            (1 until colors.size).forEach { index ->
              array[index] = positionDifference * index
            }
          }

      // SweepGradient needs at least two colors, so a single color is painted plainly instead.
      // With no colors, neither branch runs and the previous paint stays.
      if (colors.size > 1) {
        applySweepGradient()
      } else if (colors.size == 1) {
        sweepGradient = null
        progressPaint.shader = null
        progressPaint.color = colors.first()
      }
      invalidate()
    }
  }
}
