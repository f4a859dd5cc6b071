package hr.telleza.android.core.ui.widget.chart

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.animation.OvershootInterpolator
import androidx.annotation.Keep
import app.chart.bubble.AnimationUpdateListener
import charts.ChartUpdateListener
import charts.CoreChartAnimator
import curves.PhaseCurve
import t4.a_2
import u4.h_2

class CoreBarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : a_2(context, attrs, 0) {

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
            addUpdateListener(AnimationUpdateListener(2, this@CoreBarChart, callback))
            start()
        }
    }

    fun setPhaseY(newPhase: Float) {
        // Once animator.a is 0, setPhaseY does nothing.
        if (animator.a == 0f) {
            return
        }

        if (phaseYAnimator != null && phaseYAnimator!!.isRunning) {
            phaseYAnimator?.cancel()
        }

        if (newPhase == 0f) {
            currentPhase = 1f
        }

        // With currentPhase 1, the value set is simply PhaseCurve.curve(newPhase).
        animator.a(currentPhase * PhaseCurve.curve(newPhase))
    }

    @Keep // must be annotated as used
    fun setAnimatePhaseY(newPhase: Float) {
        animator.a(newPhase)
    }
    //endregion

    override fun g() {
        super.g()
        // Replaces w after super.g() has run.
        w = CoreChartAnimator(ChartUpdateListener(this, 0))
    }

    /**
     * Draws the marker of the last highlighted value at the top of the content area.
     */
    override fun c(canvas: Canvas) {
        // Only the last element of S gets a marker.
        if (V != null && U && j()) {
            val highlight = S[S.size - 1]
            val entry = (b as v4.a_2).e(highlight)
            // y is the top of viewPortHandler.b, so the marker sits at the top edge of that area.
            val pos = floatArrayOf(highlight!!.h, viewPortHandler.b.top)

            V.a(entry, highlight)

            val markerView = V as h_2
            val x = pos[0]
            val y = pos[1]
            val offset = markerView.b(x, y)

            // Save and restore confine the translation to this marker.
            val saveId = canvas.save()
            canvas.translate(x + offset.b, y + offset.c)
            markerView.draw(canvas)
            canvas.restoreToCount(saveId)
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (b == null) {
            return
        }
        // a() runs once, on the first draw that has non-null b.
        if (!initialized) {
            a()
            initialized = true
        }
        m(canvas)
        if (c0) {
            k()
        }
        if (r0.a) {
            t0.j(r0.G, r0.F)
        }
        if (s0.a) {
            u0.j(s0.G, s0.F)
        }
        if (i.a) {
            x0.j(i.G, i.F)
        }
        x0.p(canvas)
        t0.q(canvas)
        u0.q(canvas)
        x0.q(canvas)
        t0.r(canvas)
        u0.r(canvas)
        // Each of these axis calls runs either here or after the r calls, depending on z, so it
        // never runs twice in one draw.
        if (i.a && i.z) {
            x0.r(canvas)
        }
        if (r0.a && r0.z) {
            t0.s(canvas)
        }
        if (s0.a && s0.z) {
            u0.s(canvas)
        }

        r.j(canvas)
        if (j()) {
            r.l(canvas, S)
        }
        r.k(canvas)
        if (i.a && !i.z) {
            x0.r(canvas)
        }
        if (r0.a && !r0.z) {
            t0.s(canvas)
        }
        if (s0.a && !s0.z) {
            u0.s(canvas)
        }

        x0.o(canvas)
        t0.p(canvas)
        u0.p(canvas)
        r.m(canvas)

        q.k(canvas)

        // The markers are drawn last, so they sit over everything else.
        b(canvas)
        c(canvas)
    }
}
