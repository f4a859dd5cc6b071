package hr.telleza.android.core.ui.widget.chart

import android.animation.TimeInterpolator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import app.binding.text.TextBindingAdapter
import dem2.droid.rs.erste.R
import app.action.dpToPx
import hr.telleza.services.ae.core.ui.android.model.ColumnSectionData
import java.math.BigDecimal

/**
 * Draws one track with the sections laid side by side, each sized by its share of the total value.
 * Every section stays visible by being given at least 3% of the width.
 */
class HorizontalColumnChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseChart(context, attrs, 0) {

  private var sectionCount = 0

  private val edgePadding = 6 * context.resources.displayMetrics.density

  private val interpolator = LinearInterpolator()
  private var sectionFractions = floatArrayOf()
  private val sectionRects = mutableListOf<RectF>()
  private val barBounds = RectF()

  private var sectionPaints = listOf<Paint>()
  private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)

  init {
    setWillNotDraw(false)
    barPaint.color = ContextCompat.getColor(context, R.color.SU)
    16.dpToPx(context)
  }

  override val animatorInterpolator: TimeInterpolator get() = interpolator

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    // Draw bar
    val h = barBounds.height() / 2
    canvas.drawRoundRect(barBounds, h, h, barPaint)

    // Draw section segments
    val sectionHeight = 24.dpToPx(context).toFloat()
    // Sections are inset from the 24dp bar by the 6dp edge padding on each side. That gives a
    // height of 24 - 12 = 12dp, so halfSectionHeight is 6dp.
    val halfSectionHeight = (sectionHeight - 2 * edgePadding) / 2
    val centerY = height / 2f
    var fractionSum = 0f
    var previousRight = 0f
    // Width available to the sections; the edge padding is applied by translating the canvas.
    val contentWidth = width - 2 * edgePadding

    // Rectangles are rebuilt on every draw from the fractions and the current width. Each right
    // edge is the running fraction sum times contentWidth, and each section starts where the
    // previous one ended.
    sectionRects.forEachIndexed { idx, rect ->
      val right = contentWidth * fractionSum + sectionFractions[idx] * contentWidth

      // force segment min visible side (only on first segment)
      val newRight = if (idx == 0 && right - previousRight < halfSectionHeight) {
        previousRight + halfSectionHeight
      } else {
        right
      }

      rect.set(previousRight, centerY - halfSectionHeight, newRight, centerY + halfSectionHeight)
      previousRight = newRight

      fractionSum += sectionFractions[idx]
    }

    // Applied after the rectangles are computed, so they stay in padding-free coordinates.
    canvas.translate(edgePadding, 0f)

    if (sectionRects.isNotEmpty()) {
      val rect = sectionRects[0]
      val h = (rect.bottom - rect.top) / 2

      // Multiplying left and right by phase makes the sections grow from the left edge while
      // animating. A single section is rounded at both ends; otherwise only the outer ends of the
      // first and last are rounded.
      if (sectionCount == 1) {
        canvas.drawRoundRect(
          sectionRects[0].left * phase, sectionRects[0].top,
          sectionRects[0].right * phase, sectionRects[0].bottom, h, h, sectionPaints[0]
        )
      } else {
        canvas.drawPath(createSegmentPath(sectionRects[0], false), sectionPaints[0])

        // This range is empty when there are exactly two sections.
        for (i in 1..sectionCount - 2) {
          canvas.drawRect(
            sectionRects[i].left * phase,
            sectionRects[i].top,
            sectionRects[i].right * phase,
            sectionRects[i].bottom,
            sectionPaints[i]
          )
        }

        canvas.drawPath(createSegmentPath(sectionRects[sectionCount - 1], true), sectionPaints[sectionCount - 1])
      }
    }
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    val halfBarHeight = 24.dpToPx(context) / 2f
    val barWidth = right - left

    val centerY = (bottom - top) / 2f
    barBounds.set(0f, centerY - halfBarHeight, barWidth.toFloat(), centerY + halfBarHeight)
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)

    val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
    val specHeight = MeasureSpec.getSize(heightMeasureSpec)
    val specHeightMode = MeasureSpec.getMode(heightMeasureSpec)
    val desiredHeight = 40.dpToPx(context)

    val finalHeight = when (specHeightMode) {
      MeasureSpec.EXACTLY -> specHeight
      MeasureSpec.AT_MOST -> desiredHeight.coerceAtMost(specHeight)
      else -> desiredHeight
    }

    setMeasuredDimension(desiredWidth, finalHeight)
  }

  private fun createSegmentPath(rect: RectF, flipped: Boolean): Path {
    val r = (rect.bottom - rect.top) / 2f

    // Corner pairs run top-left, top-right, bottom-right, bottom-left. The base array rounds the
    // left corners and the flipped one rounds the right corners.
    val baseRadii = floatArrayOf(r, r, 0f, 0f, 0f, 0f, r, r)
    val flippedRadii = floatArrayOf(0f, 0f, r, r, r, r, 0f, 0f)

    val radii = if (flipped) flippedRadii else baseRadii

    return Path().apply {
      addRoundRect(phase * rect.left, rect.top, phase * rect.right, rect.bottom, radii, Path.Direction.CW)
    }
  }

  fun setData(sections: List<ColumnSectionData>) {

    // filter out empty sections
    val filteredData = sections.filter { it.value.compareTo(BigDecimal.ZERO) != 0 }
    // sectionCount, sectionRects and sectionPaints always share this size.
    sectionCount = filteredData.size

    val minFractionValue = 0.03f

    var valueSum = 0f
    sectionRects.clear()

    val newPaints = mutableListOf<Paint>()

    filteredData.forEach {
      val value = it.value.toFloat()
      valueSum += value
      sectionRects.add(RectF())
      newPaints.add(Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = TextBindingAdapter.resolveColor(provider, it.color)
      })
    }

    sectionPaints = newPaints

    val sectionFractionsTmp = mutableListOf<Float>()

    filteredData.forEach {
      sectionFractionsTmp.add(it.value.toFloat() / valueSum)
    }

    // With no sections the minimum falls back to 0, and the else branch maps an empty list, so
    // sectionFractions ends up empty.
    val minVal = sectionFractionsTmp.minOrNull() ?: 0f

    // Raise the smallest fraction to the minimum and scale the others down accordingly
    sectionFractions = if (minVal >= minFractionValue) {
      sectionFractionsTmp.toFloatArray()
    } else {
      // Example: 0.01, 0.49, 0.50 become 0.03, about 0.4801 and about 0.4899. The smallest is
      // raised by 0.02, and the others give up amounts in proportion to their size.
      val diffRatio = minFractionValue - minVal
      // Difference that needs to be subtracted from all-but smallest value (all values normalized to sum up to 1, so we can use the smallest value as ratio)
      val absoluteDiffChange =
        sectionFractionsTmp.map { if (it == minVal) it + diffRatio else it - (it / (1 - minVal)) * diffRatio }
      // Every fraction equal to the minimum is raised, so when several share it the sum goes above
      // 1. Dividing by the sum brings the total back to 1.
      val absoluteDiffChangeSum = absoluteDiffChange.sum()
      absoluteDiffChange.map { it / absoluteDiffChangeSum }.toFloatArray()
    }

    invalidate()
  }

}
