package hr.telleza.android.core.ui.widget.chart

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.annotation.Keep
import app.chart.bubble.ClampedValueProvider
import charts.ChartUpdateListener
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.MarkerView
import curves.PhaseCurve

class CoreLineChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LineChart(context, attrs, 0) {

    var emptyState = false
        set(value) {
            // Touch is turned off while empty and back on otherwise.
            setTouchEnabled(!value)
            field = value
        }

    //region ANIMATION
    var phaseYAnimator: ObjectAnimator? = null
    var currentPhase: Float = 0f

    fun setPhaseY(newPhase: Float) {
        if (animator.phaseY == 0f) {
            return
        }

        if (phaseYAnimator != null && phaseYAnimator!!.isRunning) {
            phaseYAnimator?.cancel()
        }

        if (newPhase == 0f) {
            currentPhase = 1f
        }

        animator.phaseY = currentPhase * PhaseCurve.curve(newPhase)
    }

    @Keep // must be annotated as used
    fun setAnimatePhaseY(newPhase: Float) {
        animator.phaseY = newPhase
    }
    //endregion

    override fun init() {
        super.init()
        // Replaces the animator after super.init() has run.
        mAnimator = ClampedValueProvider(ChartUpdateListener(this, 1))
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw only runs when there is no data, to draw the empty state.
        if (mData == null) {
            super.onDraw(canvas)
            return
        }
        drawGridBackground(canvas)
        if (mAutoScaleMinMaxEnabled) {
            autoScale()
        }
        if (mAxisLeft.isEnabled) {
            mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum)
        }
        if (mXAxis.isEnabled) {
            mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum)
        }

        mXAxisRenderer.renderAxisLine(canvas)
        mAxisRendererLeft.renderAxisLine(canvas)
        mXAxisRenderer.renderGridLines(canvas)

        if (mXAxis.isEnabled && mXAxis.isDrawLimitLinesBehindDataEnabled) {
            mXAxisRenderer.renderLimitLines(canvas)
        }
        if (mAxisLeft.isEnabled && mAxisLeft.isDrawLimitLinesBehindDataEnabled) {
            mAxisRendererLeft.renderLimitLines(canvas)
        }

        // data and highlights are clipped to the content area
        val state = canvas.save()
        canvas.clipRect(mViewPortHandler.contentRect)

        mRenderer.drawData(canvas)
        mAxisRendererLeft.renderGridLines(canvas)
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight)
        }

        // Restoring here lets the remaining axis parts draw outside the content area.
        canvas.restoreToCount(state)

        mRenderer.drawExtras(canvas)

        if (mXAxis.isEnabled && !mXAxis.isDrawLimitLinesBehindDataEnabled) {
            mXAxisRenderer.renderLimitLines(canvas)
        }
        if (mAxisLeft.isEnabled && !mAxisLeft.isDrawLimitLinesBehindDataEnabled) {
            mAxisRendererLeft.renderLimitLines(canvas)
        }

        mXAxisRenderer.renderAxisLabels(canvas)
        mAxisRendererLeft.renderAxisLabels(canvas)

        // mClipValuesToContent decides whether the values are clipped to the content area.
        if (mClipValuesToContent) {
            val clipRestoreCount = canvas.save()
            canvas.clipRect(mViewPortHandler.contentRect)

            mRenderer.drawValues(canvas)

            canvas.restoreToCount(clipRestoreCount)
        } else {
            mRenderer.drawValues(canvas)
        }

        mLegendRenderer.renderLegend(canvas)

        // The markers are drawn last, so they sit on top.
        drawMarkers(canvas)
    }

    /**
     * Measured height of the marker view, used as the marker's y position.
     */
    private val markerHeight: Int by lazy { (mMarker as MarkerView).measuredHeight }

    override fun drawMarkers(canvas: Canvas) {
        if (mMarker != null && mDrawMarkers && valuesToHighlight()) {
            // Unlike a single marker for the last highlight, every highlighted value gets its own
            // marker here.
            for (i in mIndicesToHighlight.indices) {
                val highlight = mIndicesToHighlight[i]
                val set = mData.getDataSetByIndex(highlight.dataSetIndex)
                val e = mData.getEntryForHighlight(mIndicesToHighlight[i])
                val entryIndex: Int = set.getEntryIndex(e)

                // make sure entry not null
                if (e == null) continue

                // skip entries whose index is past the data set's entry count
                if (entryIndex > set.entryCount) {
                    // The index is compared with the entry count using a strict greater-than, so an
                    // index equal to the count is still drawn.
                    continue
                } else {
                    // x comes from the highlight and y is the marker's own height, so every marker
                    // shares one vertical position.
                    val pos = floatArrayOf(
                        highlight!!.drawX,
                        markerHeight.toFloat()
                    )

                    mMarker.refreshContent(e, highlight)

                    val markerView = mMarker as MarkerView
                    val x = pos[0]
                    val y = pos[1]
                    val offset = markerView.getOffsetForDrawingAtPoint(x, y)

                    // Save and restore confine the translation to this one marker.
                    val saveId = canvas.save()
                    // translate to the correct position and draw
                    canvas.translate(x + offset.x, y + offset.y)
                    markerView.draw(canvas)
                    canvas.restoreToCount(saveId)
                }
            }
        }
    }
}
