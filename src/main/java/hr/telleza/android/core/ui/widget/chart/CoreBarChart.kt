package hr.telleza.android.core.ui.widget.chart

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.animation.OvershootInterpolator
import androidx.annotation.Keep
import app.chart.bubble.ClampedValueProvider
import charts.ChartUpdateListener
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.MarkerView
import view.ChartAnimationListener
import curves.PhaseCurve

class CoreBarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : BarChart(context, attrs, 0) {

    /**
     * Touch is disabled while the chart is empty and re-enabled when emptiness is cleared.
     */
    var emptyState = false
        set(value) {
            setTouchEnabled(!value)
            field = value
        }

    private var initialized = false

    //region ANIMATION
    private var phaseYAnimator: ObjectAnimator? = null
    var currentPhase: Float = 0f

    fun animatePhaseY(callback: (Float) -> Unit) {
        // Sets the scale to 1 so that later setPhaseY calls scale against the full value.
        currentPhase = 1f
        // "animatePhaseY" resolves to setAnimatePhaseY by reflection. The overshoot passes 1 and
        // then settles within 500 ms.
        phaseYAnimator = ObjectAnimator.ofFloat(this, "animatePhaseY", 0f, 1f)?.apply {
            interpolator = OvershootInterpolator(1.4f)
            setDuration(500L)
            addUpdateListener(ChartAnimationListener(2, this@CoreBarChart, callback))
            start()
        }
    }

    fun setPhaseY(newPhase: Float) {
        // Once the animator's phase is 0, setPhaseY does nothing.
        if (animator.phaseY == 0f) {
            return
        }

        if (phaseYAnimator != null && phaseYAnimator!!.isRunning) {
            phaseYAnimator?.cancel()
        }

        if (newPhase == 0f) {
            currentPhase = 1f
        }

        // With currentPhase 1, the value set is simply PhaseCurve.curve(newPhase).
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
        mAnimator = ClampedValueProvider(ChartUpdateListener(this, 0))
    }

    /**
     * Draws the marker of the last highlighted value at the top of the content area.
     */
    override fun drawMarkers(canvas: Canvas) {
        // Only the last highlighted value gets a marker.
        if (mMarker != null && mDrawMarkers && valuesToHighlight()) {
            val highlight = mIndicesToHighlight[mIndicesToHighlight.size - 1]
            val entry = mData.getEntryForHighlight(highlight)
            // y is the top of the content area, so the marker sits at its top edge.
            val pos = floatArrayOf(highlight!!.drawX, viewPortHandler.contentRect.top)

            mMarker.refreshContent(entry, highlight)

            val markerView = mMarker as MarkerView
            val x = pos[0]
            val y = pos[1]
            val offset = markerView.getOffsetForDrawingAtPoint(x, y)

            // Save and restore confine the translation to this marker.
            val saveId = canvas.save()
            canvas.translate(x + offset.x, y + offset.y)
            markerView.draw(canvas)
            canvas.restoreToCount(saveId)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (mData == null) {
            return
        }
        // The offsets are calculated once, on the first draw that has data.
        if (!initialized) {
            calculateOffsets()
            initialized = true
        }
        drawGridBackground(canvas)
        if (mAutoScaleMinMaxEnabled) {
            autoScale()
        }
        if (mAxisLeft.isEnabled) {
            mAxisRendererLeft.computeAxis(mAxisLeft.mAxisMinimum, mAxisLeft.mAxisMaximum)
        }
        if (mAxisRight.isEnabled) {
            mAxisRendererRight.computeAxis(mAxisRight.mAxisMinimum, mAxisRight.mAxisMaximum)
        }
        if (mXAxis.isEnabled) {
            mXAxisRenderer.computeAxis(mXAxis.mAxisMinimum, mXAxis.mAxisMaximum)
        }
        mXAxisRenderer.renderAxisLine(canvas)
        mAxisRendererLeft.renderAxisLine(canvas)
        mAxisRendererRight.renderAxisLine(canvas)
        mXAxisRenderer.renderGridLines(canvas)
        mAxisRendererLeft.renderGridLines(canvas)
        mAxisRendererRight.renderGridLines(canvas)
        // Each of these limit-line calls runs either here or after the data, depending on
        // whether the axis draws its limit lines behind the data, so it never runs twice in one draw.
        if (mXAxis.isEnabled && mXAxis.isDrawLimitLinesBehindDataEnabled) {
            mXAxisRenderer.renderLimitLines(canvas)
        }
        if (mAxisLeft.isEnabled && mAxisLeft.isDrawLimitLinesBehindDataEnabled) {
            mAxisRendererLeft.renderLimitLines(canvas)
        }
        if (mAxisRight.isEnabled && mAxisRight.isDrawLimitLinesBehindDataEnabled) {
            mAxisRendererRight.renderLimitLines(canvas)
        }

        mRenderer.drawData(canvas)
        if (valuesToHighlight()) {
            mRenderer.drawHighlighted(canvas, mIndicesToHighlight)
        }
        mRenderer.drawExtras(canvas)
        if (mXAxis.isEnabled && !mXAxis.isDrawLimitLinesBehindDataEnabled) {
            mXAxisRenderer.renderLimitLines(canvas)
        }
        if (mAxisLeft.isEnabled && !mAxisLeft.isDrawLimitLinesBehindDataEnabled) {
            mAxisRendererLeft.renderLimitLines(canvas)
        }
        if (mAxisRight.isEnabled && !mAxisRight.isDrawLimitLinesBehindDataEnabled) {
            mAxisRendererRight.renderLimitLines(canvas)
        }

        mXAxisRenderer.renderAxisLabels(canvas)
        mAxisRendererLeft.renderAxisLabels(canvas)
        mAxisRendererRight.renderAxisLabels(canvas)
        mRenderer.drawValues(canvas)

        mLegendRenderer.renderLegend(canvas)

        // The markers are drawn last, so they sit over everything else.
        drawDescription(canvas)
        drawMarkers(canvas)
    }
}
