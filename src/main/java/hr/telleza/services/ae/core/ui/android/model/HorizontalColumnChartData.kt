/*
 * Describes a horizontal column chart as a ChartData subtype with a fixed type name, an optional
 * title, optional min and max labels, and a required amount format and column. It writes the
 * superclass fields first and then its own, and the parcel constructor reads them back in that
 * same order after super(parcel).
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelParcelCreator
import hr.telleza.services.ae.core.android.model.StyledString

class HorizontalColumnChartData : ChartData {

    /**
     * Chart type
     */
    override fun getType() = "HorizontalColumnChartData"

    /**
     * Chart title
     */
    var title: StyledString? = null

    /**
     * Labels under the column: the minimum (shown only when set) and the maximum
     */
    var minLabel: StyledString? = null
    var maxLabel: StyledString? = null

    /**
     * amount format
     */
    lateinit var amountFormat: AmountFormat

    /**
     * column data
     */
    lateinit var column: ColumnData

    /**
     * Throws a RuntimeException when amountFormat or column is still unset; the title and labels
     * are not checked.
     */
    override fun reset() {
        if (!::amountFormat.isInitialized) throw RuntimeException("Required response field amountFormat of type HorizontalColumnChartData is missing")
        if (!::column.isInitialized) throw RuntimeException("Required response field column of type HorizontalColumnChartData is missing")

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HorizontalColumnChartData> = ModelParcelCreator(25)
    }

    /**
     * Wire order differs from declaration order: title, amountFormat, column, then minLabel and
     * maxLabel. The constructor must follow this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeNullableDataObject(dest, title)
        AppUtils.writeDataObject(dest, amountFormat)
        AppUtils.writeDataObject(dest, column)
        AppUtils.writeNullableDataObject(dest, minLabel)
        AppUtils.writeNullableDataObject(dest, maxLabel)
    }

    override fun toString(): String {
        return "HorizontalColumnChartData"
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Nullable fields use readNullableParcelable, and required ones use
        // readParcelableByClassName with a cast.
        title = AppUtils.readNullableParcelable(parcel) as StyledString?
        amountFormat = AppUtils.readParcelableByClassName(parcel) as AmountFormat
        column = AppUtils.readParcelableByClassName(parcel) as ColumnData
        minLabel = AppUtils.readNullableParcelable(parcel) as StyledString?
        maxLabel = AppUtils.readNullableParcelable(parcel) as StyledString?
    }

    constructor() : super()

}
