/*
 * Draws a row of step markers joined by dashed lines, with the last marker using its own icon and
 * colour. Changing any of the three colour properties redraws the view. The base class holds the
 * step counts, spacing and drawables, and init fills these in. onDraw moves the origin to the
 * vertical middle and mirrors it for right-to-left layouts. It then tints and draws each marker
 * and translates to the right, and onMeasure sizes the width to fit exactly that run.
 */
package app.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import dem2.droid.rs.erste.R
import hr.telleza.android.core.ui.extensions.isRtl

class LineStepIndicator(context: Context) : StepIndicator(context, null, 0) {
    var inactiveStepColor: Int = ContextCompat.getColor(context, R.color.K3)
        set(value) {
            field = value
            invalidate()
        }
    var activeStepColor: Int = ContextCompat.getColor(context, R.color.onSu)
        set(value) {
            field = value
            invalidate()
        }
    var lastStepColor: Int = ContextCompat.getColor(context, R.color.OK)
        set(value) {
            field = value
            invalidate()
        }

    override fun getLinePaint(): Paint = linePaint

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        // Dashes are 5 dp long with 4 dp gaps and a 2 dp stroke, all scaled by screen density.
        it.pathEffect = DashPathEffect(floatArrayOf(density * 5, density * 4), 0f)
        it.style = Paint.Style.STROKE
        it.strokeWidth = density * 2
    }

    init {
        linePaint.color = inactiveStepColor

        progressStep = ContextCompat.getDrawable(context, R.drawable.ic_progress)!!
        // Drawables are bounded around y = 0 so they centre on the midline that onDraw translates
        // to.
        progressStep.setBounds(0,
            -progressStep.intrinsicHeight / 2,
            progressStep.intrinsicWidth,
            progressStep.intrinsicHeight / 2)
        progressStepWidth = progressStep.intrinsicWidth.toFloat()
        mProgressStepSize = progressStep.intrinsicHeight

        lastStep = ContextCompat.getDrawable(context, R.drawable.recovery_wizard_done_inactive)!!
        lastStep.setBounds(0,
            -lastStep.intrinsicHeight / 2,
            lastStep.intrinsicWidth,
            lastStep.intrinsicHeight / 2)
        if (firstStepRect == null) {
            firstStepRect = RectF(0f,
                -mProgressStepSize / 2f,
                mProgressStepSize.toFloat(),
                mProgressStepSize / 2f)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (context.isRtl) {
            canvas.translate(measuredWidth.toFloat(), 0f)
            canvas.scale(-1f, 1f)
        }

        canvas.translate(0f, measuredHeight / 2f)

        for (index in 0 until totalSteps) {
            // Steps below currentStep are active; with currentStep 2 of 3, the first two markers
            // are active but only the first line is, because a line is active only when the step
            // after it is.
            val activeStep = index < currentStep

            if (index < totalSteps - 1) {
                val color = if (activeStep) activeStepColor else inactiveStepColor
                DrawableCompat.setTint(progressStep, color)
                progressStep.draw(canvas)

                val linesActive = index < currentStep - 1
                val lineColor = if (linesActive) activeStepColor else inactiveStepColor
                linePaint.color = lineColor

                val endX = progressStepWidth + spacing
                canvas.drawLine(progressStepWidth, 0f, endX, 0f, linePaint)
                canvas.translate(endX, 0f)
            } else {
                val color = if (activeStep) lastStepColor else inactiveStepColor
                DrawableCompat.setTint(lastStep, color)
                lastStep.draw(canvas)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Width is the last icon plus one marker-and-gap segment for each earlier step, and the
        // height measured by the base class is kept.
        val width = lastStep.intrinsicWidth + (totalSteps - 1) *
                (progressStepWidth + spacing).toInt()
        setMeasuredDimension(width, measuredHeight)
    }
}
