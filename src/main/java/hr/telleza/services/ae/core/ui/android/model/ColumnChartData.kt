/*
 * Column chart model: a ChartData subtype carrying a column type, an amount format and a list of
 * column groups. The Parcel constructor and writeToParcel mirror each other field for field after
 * the superclass part. reset checks afterwards that every required field was filled.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelParcelCreator
import app.action.readNonNullString
import app.action.AppUtils.readNonNullString
import app.action.readParcelableByClassName
import app.action.AppUtils.readParcelableByClassName
import app.action.AppUtils.writeDataObject
import app.action.writeDataObject

/**
 * Data for a column chart.
 */
open class ColumnChartData : ChartData {
    /**
     * Type string that must correspond to the type of this model object
     */
    val chartType: String = "ColumnChartData"

    /**
     * Type of the column
     */
    lateinit var columnType: String

    /**
     * Format of the amount data.
     */
    lateinit var amountFormat: AmountFormat

    /**
     * Column data.
     */
    lateinit var columnGroups: List<ColumnGroupData>

    constructor()

    /**
     * Reads the superclass part first through super(parcel), then columnType, amountFormat, the
     * group count and the groups, the same order writeToParcel uses.
     */
    constructor(parcel: Parcel) : super(parcel) {
        kotlin.run {
            columnType = parcel.readNonNullString()
            val fragmentContainerAmountFormat =
                parcel.readParcelableByClassName() as AmountFormat
            amountFormat = fragmentContainerAmountFormat
        }
        kotlin.run {
            // This is the count written by writeToParcel; for example, 2 reads two groups and 0
            // yields an empty list.
            val size = parcel.readInt()

            // A negative size leaves the column groups unset
            if (size >= 0) {
                columnGroups = ArrayList()

                for (i in 0 until size) {
                    // The cast succeeds because the list was just created as an ArrayList.
                    val collection = columnGroups as MutableList<ColumnGroupData>
                    val collectionElement = parcel.readParcelableByClassName() as ColumnGroupData
                    collection.add(collectionElement)
                }
            }
        }
    }

    /**
     * Throws on the first required field still unset, checking columnType, then amountFormat, then
     * columnGroups. A negative count read from a parcel therefore makes this throw for
     * columnGroups.
     */
    final override fun reset() {
        if (!::columnType.isInitialized) {
            throw RuntimeException("Required response field columnType of type ColumnChartData is missing")
        }

        if (!::amountFormat.isInitialized) {
            throw RuntimeException("Required response field amountFormat of type ColumnChartData is missing")
        }

        if (!::columnGroups.isInitialized) {
            throw RuntimeException("Required response field columnGroups of type ColumnChartData is missing")
        }
    }

    /**
     * Returns the fixed chartType string, the same for every instance.
     */
    final override fun getType(): String {
        return chartType
    }

    /**
     * The superclass data goes first so that the Parcel constructor, which calls super(parcel)
     * before its own reads, stays aligned with this layout.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(columnType)
        writeDataObject(dest, amountFormat)
        dest.writeInt(columnGroups.size)
        for (item in columnGroups) {
            writeDataObject(dest, item)
        }
    }

    final override fun toString(): String {
        return "ColumnChartData"
    }

    companion object {
        /**
         * Implementation of [Parcelable.Creator]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ColumnChartData> = ModelParcelCreator(6)
    }
}
