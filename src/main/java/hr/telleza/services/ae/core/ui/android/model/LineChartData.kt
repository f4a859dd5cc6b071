/*
 * Holds a line chart's data series, an optional title and subtitle, and the marks on both axes,
 * and moves them through an Android Parcel. writeToParcel puts these fields after the superclass
 * data in one fixed order, writing each list as a count followed by its items. The Parcel
 * constructor reads them back in that same order, so the two must change together. reset only
 * checks that the three required lists were set, and throws a RuntimeException naming the first
 * one that is missing.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator2
import hr.telleza.services.ae.core.android.model.StyledString
import app.action.AppUtils

class LineChartData : ChartData {
    override fun getType() = "LineChartData"

    /**
     * Required, and reading it before it is set throws UninitializedPropertyAccessException; reset
     * checks it with isInitialized for that reason.
     */
    lateinit var series: List<ChartDataSeries>
    var title: StyledString? = null
    var subtitle: StyledString? = null
    lateinit var xAxisMarks: List<ChartAxisMark>
    lateinit var yAxisMarks: List<ChartAxisMark>
    override fun reset() {
        if (!this::series.isInitialized) throw RuntimeException("Required response field series of type LineChartData is missing")
        if (!this::xAxisMarks.isInitialized) throw RuntimeException("Required response field xAxisMarks of type LineChartData is missing")
        if (!this::yAxisMarks.isInitialized) throw RuntimeException("Required response field yAxisMarks of type LineChartData is missing")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The count goes first so the reader knows how many objects follow; two series write 2 and
        // then two objects.
        dest.writeInt(series.size)
        series.forEach { value -> AppUtils.writeDataObject(dest, value) }
        AppUtils.writeNullableDataObject(dest, title)
        AppUtils.writeNullableDataObject(dest, subtitle)
        dest.writeInt(xAxisMarks.size)
        xAxisMarks.forEach { value -> AppUtils.writeDataObject(dest, value) }
        dest.writeInt(yAxisMarks.size)
        yAxisMarks.forEach { value -> AppUtils.writeDataObject(dest, value) }
    }

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        val seriesCount = parcel.readInt()
        // A negative count leaves series unset, so a later reset call reports it as missing.
        if (seriesCount >= 0) {
            series = mutableListOf<ChartDataSeries>().apply {
                repeat(seriesCount) {
                    add(AppUtils.readDataObject(parcel))
                }
            }
        }
        title = AppUtils.readNullableDataObject(parcel)
        subtitle = AppUtils.readNullableDataObject(parcel)
        val xAxisMarksCount = parcel.readInt()
        if (xAxisMarksCount >= 0) {
            xAxisMarks = mutableListOf<ChartAxisMark>().apply {
                repeat(xAxisMarksCount) {
                    add(AppUtils.readDataObject(parcel))
                }
            }
        }
        val yAxisMarksCount = parcel.readInt()
        if (yAxisMarksCount >= 0) {
            yAxisMarks = mutableListOf<ChartAxisMark>().apply {
                repeat(yAxisMarksCount) {
                    add(AppUtils.readDataObject(parcel))
                }
            }
        }
    }

    override fun toString(): String = "LineChartData"

    companion object {
        // Shared creator, selected by index
        @JvmField
        val CREATOR: Parcelable.Creator<LineChartData> = ModelCreator2(7)
    }
}
