/*
 * Models a chart column as an ordered list of sections and writes it into a Parcel as a count
 * followed by each section.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import app.parcel3.ModelParcelCreator
import app.action.AppUtils.writeDataObject
import app.action.writeDataObject

/**
 * Column of a column chart.
 */
open class ColumnData : DataObject {
    /**
     * Column sections.
     */
    lateinit var sections: List<ColumnSectionData>

    final override fun describeContents(): Int = 0

    /**
     * sections must be assigned first, since reading an unset lateinit throws; with no sections,
     * only a 0 is written.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(sections.size)
        for (item in sections) {
            writeDataObject(dest, item)
        }
    }

    final override fun toString(): String {
        return "ColumnData"
    }

    companion object {
        /**
         * Implementation of [Parcelable.Creator]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ColumnData> = ModelParcelCreator(7)
    }
}
