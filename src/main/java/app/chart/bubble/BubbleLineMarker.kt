/*
 * Shows a marker bubble above a highlighted line chart point. It displays the amount, the fixed
 * description when one is given, and the day and month when the entry carries a date. The
 * constructor gives the container a rounded, shadowed background whose sizes derive from the
 * container's elevation. refreshContent fills the texts, then measures and lays out so that
 * getOffset can center the marker.
 */
package app.chart.bubble

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.View
import android.widget.TextView
import app.action.AppUtils
import com.github.mikephil.charting.data.Entry
import dem2.droid.rs.erste.R
import hr.telleza.services.ae.core.ui.android.model.AmountFormat
import com.github.mikephil.charting.utils.MPPointF
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import com.github.mikephil.charting.components.MarkerView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.highlight.Highlight

/**
 * Custom implementation of the MarkerView.
 */
internal class BubbleLineMarker(context: Context,
                                private val amountFormat: AmountFormat,
                                private val description: String?) :
    MarkerView(context, R.layout.bubble_line_chart) {
    private val dayView: TextView = findViewById(R.id.day)
    private val monthView: TextView = findViewById(R.id.month)
    private val descriptionView: TextView = findViewById(R.id.description)
    private val amountView: TextView = findViewById(R.id.amount)

    /**
     * The init block builds the container background once, so each refresh only updates text.
     */
    init {
        val paddingRect = Rect()

        findViewById<View>(R.id.container).apply {
            val cornerRadius = this.context.resources.getDimension(R.dimen.marginSmall)
            val strokeColor = Color.parseColor("#eceef3")
            val bgColor = ContextCompat.getColor(this.context, R.color.BG)
            // Elevation is truncated to whole pixels and used for both the padding and the insets;
            // for example, 6.5 becomes 6.
            val elevationScale = elevation.toInt()
            val shapeRadii = floatArrayOf(
                cornerRadius, cornerRadius, // Top LEFT
                cornerRadius, cornerRadius, // Top RIGHT
                cornerRadius, cornerRadius, // Bottom RIGHT
                cornerRadius, cornerRadius  // Bottom LEFT
            )

            // Initialize paint
            val paint = Paint().apply {
                style = Paint.Style.FILL
                setShadowLayer(cornerRadius, 0f, 0f, Color.TRANSPARENT)
            }

            // Fill padding rectangle
            paddingRect.apply {
                left = elevationScale
                right = elevationScale
                top = elevationScale
                // The bottom padding is doubled to leave room for the shadow, which is offset
                // downward.
                bottom = 2 * elevationScale
            }
            // A third of the elevation becomes the shadow's downward offset; for example, 6 gives
            // 2 pixels.
            val topLeftElevation = elevationScale / 3

            val drawable = ShapeDrawable().apply {
                setPadding(paddingRect)

                this.paint.color = bgColor
                this.paint.setShadowLayer(cornerRadius / 3, 0f, topLeftElevation.toFloat(), strokeColor)

                shape = RoundRectShape(shapeRadii, null, null)
            }
            background = LayerDrawable(arrayOf<Drawable>(drawable)).apply {
                // Insets the shape by the elevation on each side and by twice the elevation at the
                // top and bottom, keeping the shadow inside the view's bounds.
                setLayerInset(0, elevationScale, 2 * elevationScale, elevationScale, 2 * elevationScale)
            }
        }
    }

    override fun getOffset(): MPPointF {
        // Centers the marker horizontally over the point and places it entirely above the point.
        return MPPointF(-(width / 2f), -height.toFloat())
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        // The format is rebuilt on every refresh from the fixed amountFormat.
        val decimalFormat = AppUtils.createDecimalFormat(amountFormat)

        amountView.text = "%s %s".format(decimalFormat.format(e.y), amountFormat.suffix)

        descriptionView.apply {
            // A null description hides the view, so it takes no space in the measured size.
            visibility = if (description != null) View.VISIBLE else View.GONE
            text = description
        }

        (e.data as? DateTime)?.also {
            dayView.text = DateTimeFormat.forPattern("dd").print(it)
            monthView.text = DateTimeFormat.forPattern("MMM").print(it)
        }

        // Measuring and laying out here gives getOffset real width and height values.
        measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        layout(0, 0, measuredWidth, measuredHeight)
    }
}
