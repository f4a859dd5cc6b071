package handlers

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import android.view.View

/**
 * The line chart view's fill formatter: the area under the line is filled down to the bottom of
 * the left axis, so a line with negative values still fills to the chart's floor. kind names the
 * use (21 for the line fill).
 */
class FragmentResultHandler(private val view: View, private val kind: Int) : IFillFormatter {
    override fun getFillLinePosition(dataSet: LineDataSet, chart: LineChart): Float = chart.axisLeft.axisMinimum
}
