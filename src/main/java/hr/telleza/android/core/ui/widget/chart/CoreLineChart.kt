package hr.telleza.android.core.ui.widget.chart

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.annotation.Keep
import charts.ChartUpdateListener
import charts.CoreChartAnimator
import curves.PhaseCurve
import t4.e_2
import v4.g_2
import v4.h_2

class CoreLineChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : e_2(context, attrs, 0) {

    var emptyState = false
        set(value) {
            // Touch is turned off on every assignment, including false.
            setTouchEnabled(false)
            field = value
        }

    //region ANIMATION
    private var phaseYAnimator: ObjectAnimator? = null
    var currentPhase: Float = 0f

    fun setPhaseY(newPhase: Float) {
        if (animator.a == 0f) {
            return
        }

        if (phaseYAnimator != null && phaseYAnimator!!.isRunning) {
            phaseYAnimator?.cancel()
        }

        if (newPhase == 0f) {
            currentPhase = 1f
        }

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
        w = CoreChartAnimator(ChartUpdateListener(this, 1))
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw runs before the null check on b.
        super.onDraw(canvas)
        if (b == null) {
            return
        }
        m(canvas)
        if (c0) {
            k()
        }
        if (r0.a) {
            t0.j(r0.G, r0.F)
        }
        if (i.a) {
            x0.j(i.G, i.F)
        }

        x0.p(canvas)
        t0.q(canvas)
        x0.q(canvas)

        if (i.a && i.z) {
            x0.r(canvas)
        }
        if (r0.a && r0.z) {
            t0.s(canvas)
        }

        // data and highlights are clipped to the content area
        val state = canvas.save()
        canvas.clipRect(v.b)

        r.j(canvas)
        t0.r(canvas)
        if (j()) {
            r.l(canvas, S)
        }

        // Restoring here lets the remaining axis parts draw outside the content area.
        canvas.restoreToCount(state)

        r.k(canvas)

        if (i.a && !i.z) {
            x0.r(canvas)
        }
        if (r0.a && !r0.z) {
            t0.s(canvas)
        }

        x0.o(canvas)
        t0.p(canvas)

        // o0 decides whether r.m is clipped to v.b.
        if (o0) {
            val clipRestoreCount = canvas.save()
            canvas.clipRect(v.b)

            r.m(canvas)

            canvas.restoreToCount(clipRestoreCount)
        } else {
            r.m(canvas)
        }

        q.k(canvas)

        // The markers are drawn last, so they sit on top.
        c(canvas)
    }

    /**
     * Measured height of the marker view, used as the marker's y position.
     */
    private val markerHeight: Int by lazy { (V as u4.h_2).measuredHeight }

    override fun c(canvas: Canvas) {
        if (V != null && U && j()) {
            // Unlike a single marker for the last highlight, every element of S gets its own
            // marker here.
            for (i in S.indices) {
                val highlight = S[i]
                val set = (b as h_2).b(highlight.e) as g_2
                val e = (b as h_2).e(S[i])
                val entryIndex: Int = set.k(e)

                // make sure entry not null
                if (e == null) continue

                // skip entries whose index is past the data set's entry count
                if (entryIndex > set.f()) {
                    // The index is compared with set.f() using a strict greater-than, so an index
                    // equal to set.f() is still drawn.
                    continue
                } else {
                    // x comes from the highlight and y is the marker's own height, so every marker
                    // shares one vertical position.
                    val pos = floatArrayOf(
                        highlight!!.h,
                        markerHeight.toFloat()
                    )

                    V.a(e, highlight)

                    val markerView = V as u4.h_2
                    val x = pos[0]
                    val y = pos[1]
                    val offset = markerView.b(x, y)

                    // Save and restore confine the translation to this one marker.
                    val saveId = canvas.save()
                    // translate to the correct position and draw
                    canvas.translate(x + offset.b, y + offset.c)
                    markerView.draw(canvas)
                    canvas.restoreToCount(saveId)
                }
            }
        }
    }
}
