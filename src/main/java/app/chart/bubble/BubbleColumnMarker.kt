/*
 * Draws a marker bubble for a highlighted bar, with one formatted amount row per value. With one
 * data set, the rows are the entry's stacked y values, each tinted with the stack's color. With
 * several sets, each row shows the entry at the same index in every set, tinted with that set's
 * color. refreshContent rebuilds rows through ensureTextViews only when the count changes, then
 * measures and lays out. getOffsetForDrawingAtPoint uses the single-set flag stored by
 * refreshContent to choose its flip margin.
 */
package app.chart.bubble

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.action.AppUtils
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.google.android.material.textview.MaterialTextView
import dem2.droid.rs.erste.R
import hr.telleza.android.ae.core.extensions.StyledStringEx
import hr.telleza.services.ae.core.ui.android.model.AmountFormat
import java.text.DecimalFormat
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import app.hooks.AppHooks
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.highlight.Highlight
import app.binding.text.TextBindingAdapter

internal class BubbleColumnMarker(context: Context?) :
    MarkerView(context, R.layout.bubble_column_chart) {
    /**
     * Holds the value rows; ensureTextViews empties and refills it.
     */
    private val bubbleContainer: LinearLayout = findViewById(R.id.bubble)
    /**
     * Kept in the same order as the children of bubbleContainer, so index i is both a stack index
     * and a data set index.
     */
    private val valueViews = ArrayList<MaterialTextView>()
    private val labelView: TextView = findViewById(R.id.label)
    /**
     * When this is null, refreshContent leaves the row texts unchanged and updates only their
     * tints.
     */
    var decimalFormat: DecimalFormat? = null
    private var singleDataSet = false
    /**
     * Assigning a non-null format rebuilds decimalFormat. Assigning null keeps the previous
     * decimalFormat.
     */
    var amountFormat: AmountFormat? = null
        set(value) {
            field = value
            value?.also {
                decimalFormat = AppUtils.createDecimalFormat(it)
            }
        }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        val chartData = chartView.data as BarData

        // Stored here because getOffsetForDrawingAtPoint runs later and has no access to the data.
        singleDataSet = chartData.dataSets.size == 1

        e as BarEntry
        TextBindingAdapter.setStyledText(labelView, e.data as StyledStringEx)

        val dataSets = chartData.dataSets

        when {
            dataSets.size == 1 -> {
                val dataSet = dataSets.first() as BarDataSet

                val stacks = e.yVals
                // Rows are recreated only when their count differs; for example, three stacks
                // after three stacks reuse the existing views.
                if (valueViews.size != stacks.size) {
                    ensureTextViews(stacks.size)
                }
                for (i in stacks.indices) {
                    val view = valueViews[i]
                    decimalFormat?.let {
                        view.text = "%s %s".format(
                            it.format(stacks[i]),
                            amountFormat?.suffix ?: ""
                        )
                    }
                    TextBindingAdapter.setTintList(view, ColorStateList.valueOf(dataSet.getColor(i)))
                }
            }
            else -> {
                // The highlighted set gives the entry's position. That position is then read from
                // every set, so set k's row shows set k's value for the same bar.
                val dataSet = chartData.getDataSetByIndex(highlight.dataSetIndex) as BarDataSet
                val entryIndex = dataSet.getEntryIndex(e)

                if (valueViews.size != dataSets.size) {
                    ensureTextViews(dataSets.size)
                }
                for (dataSetIndex in 0 until dataSets.size) {
                    val currentDataSet = dataSets[dataSetIndex] as BarDataSet
                    val entry = currentDataSet.getEntryForIndex(entryIndex)
                    with(valueViews[dataSetIndex]) {
                        decimalFormat?.let {
                            text = "%s %s".format(
                                it.format(entry.y),
                                amountFormat?.suffix ?: ""
                            )
                        }
                        TextBindingAdapter.setTintList(this, ColorStateList.valueOf(currentDataSet.color))
                    }
                }
            }
        }
        // Measuring with UNSPECIFIED specs sizes the bubble to its content, and the layout call
        // fixes width and height before the offset methods read them.
        invalidate()
        measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        layout(0, 0, measuredWidth, measuredHeight)
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        val margin = Utils.convertDpToPixel(if (singleDataSet) 14f else 30f)
        // getOffset builds a new point on each call, so changing it here does not carry over
        // between draws.
        val offset = offset
        // Adding half the width cancels the -width/2 from getOffset when width equals
        // measuredWidth. The bubble then starts 14dp to the right of the point.
        offset.x += measuredWidth / 2f + Utils.convertDpToPixel(14f)
        offset.y = 0f

        // Flip the bubble to the left side when it would overflow the chart
        if (chartView != null && posX + width + offset.x > chartView.width) {
            // The flipped bubble sits entirely left of the point, with a gap of 14dp for one data
            // set or 30dp for several.
            offset.x = -measuredWidth.toFloat() - margin
        }

        if (offset.y + posY < 0) {
            // Shifts the bubble down so that its top stays at the chart's top edge.
            offset.y = -posY
        } else if (chartView != null && offset.y + posY > chartView.viewPortHandler.contentRect.bottom) {
            // Aligns the bubble's bottom with the bottom of the content area; for example, bottom
            // 500, posY 520 and height 80 give y = -100.
            offset.y = chartView.viewPortHandler.contentRect.bottom - posY - height
        }

        return offset
    }

    override fun getOffset(): MPPointF {
        return MPPointF(-width / 2f, height.toFloat())
    }

    /**
     * Removes all existing rows and creates exactly targetSize new ones, resetting the container
     * to wrap its content.
     */
    private fun ensureTextViews(targetSize: Int) {
        with(bubbleContainer) {
            removeAllViews()
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        valueViews.clear()

        for (i in 0 until targetSize) {
            val view = AppHooks.createChartLabelView(context)
            valueViews.add(view)
            bubbleContainer.addView(view)
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
