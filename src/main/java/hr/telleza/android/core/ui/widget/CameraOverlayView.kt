/*
 * Darkens everything outside a rectangular viewfinder and outlines its four corners with short
 * L-shaped strokes. Styled attributes set the mask and border paints and the layout options at
 * construction. onSizeChanged computes the frame rectangle from the view size and orientation, and
 * onDraw paints nothing until that frame exists. The public setters adjust the border paint, and
 * their values show up on the next draw.
 */
package hr.telleza.android.core.ui.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import dem2.droid.rs.erste.R

import app.binding.StyleableAttrs

class CameraOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val maskPaint: Paint = Paint()
    private val borderPaint: Paint = Paint()

    /**
     * Null until the first size change; it can also be assigned from outside to place the
     * viewfinder.
     */
    var frame: RectF? = null
    private var isSquare = false

    /**
     * Length in pixels of each arm of the corner marks.
     */
    var borderLineLength = 0F
    private var borderAlpha = 0F
    var viewFinderOffset = 0F

    var scaleFactor: Float = -1F

    init {
        val defaultMaskPaintColor = ContextCompat.getColor(context, R.color.camera_overlay_mask)
        val defaultBorderColor = ContextCompat.getColor(context, R.color.barcode_scanner_border_color)
        val defaultBorderStrokeWidth = resources.getDimension(R.dimen.camera_overlay_border_width)
        val defaultBorderLineLength = resources.getDimension(R.dimen.camera_overlay_border_length)
        borderLineLength = defaultBorderLineLength
        scaleFactor = -1F

        val ta = context.obtainStyledAttributes(attrs, StyleableAttrs.inputAttrs)
        val borderColor = ta.getColor(1, defaultBorderColor)
        val maskColor = ta.getColor(5, defaultMaskPaintColor)
        val borderStrokeWidth = ta.getDimension(3, defaultBorderStrokeWidth)
        borderLineLength = ta.getDimension(2, defaultBorderLineLength)
        // isSquare picks which side sets the frame size in onSizeChanged; the default is false.
        isSquare = ta.getBoolean(6, isSquare)
        // Only stored here; the border paint alpha is left unchanged and is set by setBorderAlpha.
        borderAlpha = ta.getFloat(0, borderAlpha)
        viewFinderOffset = ta.getDimension(4, viewFinderOffset)
        ta.recycle()

        maskPaint.color = maskColor
        borderPaint.color = borderColor
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderStrokeWidth
        borderPaint.isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        val frame = frame ?: return

        val width = canvas.width.toFloat()
        val height = canvas.height.toFloat()

        // Four rectangles cover the band above the frame, the strips to its left and right, and
        // the band below it; the +1 offsets start the right strip and the bottom band one pixel
        // past the frame edges.
        canvas.drawRect(
            0F,
            0F,
            width,
            frame.top,
            maskPaint
        )
        canvas.drawRect(
            0F,
            frame.top,
            frame.left,
            frame.bottom + 1,
            maskPaint
        )
        canvas.drawRect(
            frame.right + 1,
            frame.top,
            width,
            frame.bottom + 1,
            maskPaint
        )
        canvas.drawRect(
            0F,
            frame.bottom + 1,
            width,
            height,
            maskPaint
        )

        // Each corner is one open path that runs along one edge for borderLineLength, reaches the
        // corner point and turns along the other edge, so a CornerPathEffect set by
        // setBorderCornerRadius rounds the bend.
        val path = Path()

        path.moveTo(frame.left, frame.top + borderLineLength)
        path.lineTo(frame.left, frame.top)
        path.lineTo(frame.left + borderLineLength, frame.top)
        canvas.drawPath(path, borderPaint)
        path.reset()

        path.moveTo(frame.right, frame.top + borderLineLength)
        path.lineTo(frame.right, frame.top)
        path.lineTo(frame.right - borderLineLength, frame.top)
        canvas.drawPath(path, borderPaint)
        path.reset()

        path.moveTo(frame.right, frame.bottom - borderLineLength)
        path.lineTo(frame.right, frame.bottom)
        path.lineTo(frame.right - borderLineLength, frame.bottom)
        canvas.drawPath(path, borderPaint)
        path.reset()

        path.moveTo(frame.left, frame.bottom - borderLineLength)
        path.lineTo(frame.left, frame.bottom)
        path.lineTo(frame.left + borderLineLength, frame.bottom)
        canvas.drawPath(path, borderPaint)
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int
    ) {
        // Uses the view's current width and height; frameSize is the width in portrait and the
        // height otherwise, and isSquare reverses that choice.
        synchronized(this) {
            val orientation: Int = resources.configuration.orientation
            val screenResolution = Point(width, height)
            val frameSize: Int = if (isSquare) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) height else width
            } else {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) width else height
            }
            // Centers a frameSize square and then insets every side by viewFinderOffset; e.g.
            // 1080x1920 in portrait, not square, with offset 40 gives frameSize 1080, left 0, top
            // 420 and a frame of (40, 460, 1040, 1460).
            val left = (screenResolution.x - frameSize) / 2F
            val top = (screenResolution.y - frameSize) / 2F

            frame = RectF(
                left + viewFinderOffset,
                top + viewFinderOffset,
                left + frameSize - viewFinderOffset,
                top + frameSize - viewFinderOffset
            )
        }
    }

    fun setBorderAlpha(alpha: Float) {
        borderAlpha = alpha
        // Scales a 0..1 fraction to the 0..255 paint range, e.g. 0.5 becomes 127.
        borderPaint.alpha = (255 * alpha).toInt()
    }

    fun setBorderColor(borderColor: Int) {
        borderPaint.color = borderColor
    }

    fun setBorderCornerRadius(borderCornersRadius: Int) {
        // Replaces any earlier path effect on the border paint; the radius rounds the bend of each
        // corner mark.
        borderPaint.pathEffect = CornerPathEffect(borderCornersRadius.toFloat())
    }

    fun setBorderStrokeWidth(borderStrokeWidth: Float) {
        borderPaint.strokeWidth = borderStrokeWidth
    }
}
