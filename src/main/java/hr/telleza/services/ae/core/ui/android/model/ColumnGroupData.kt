/*
 * Groups columns under a label, with a required bubble label and optional value and footer labels.
 * writeToParcel stores them in a fixed order that any reader must follow.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.StyledString
import app.parcel3.ModelParcelCreator
import app.action.AppUtils.writeDataObject
import app.action.writeDataObject
import app.action.AppUtils.writeNullableDataObject
import app.action.writeNullableDataObject

/**
 * Column group data.
 */
open class ColumnGroupData : DataObject {
    /**
     * Column data.
     */
    lateinit var columns: List<ColumnData>

    /**
     * Bubble label for column group.
     */
    lateinit var bubbleLabel: StyledString

    /**
     * Label for column group.
     */
    lateinit var label: String

    /**
     * Value label.
     */
    var valueLabel: StyledString? = null

    /**
     * Footer label.
     */
    var footerLabel: StyledString? = null

    final override fun describeContents(): Int = 0

    /**
     * The layout is the column count, each column, the bubble label, the label, and then the two
     * nullable labels. The nullable labels go through writeNullableDataObject, so they may be
     * null. columns, bubbleLabel and label must be set, or accessing them throws.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(columns.size)
        for (item in columns) {
            writeDataObject(dest, item)
        }
        writeDataObject(dest, bubbleLabel)
        dest.writeString(label)
        writeNullableDataObject(dest, valueLabel)
        writeNullableDataObject(dest, footerLabel)
    }

    final override fun toString(): String {
        return "ColumnGroupData"
    }

    companion object {
        /**
         * Implementation of [Parcelable.Creator]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ColumnGroupData> = ModelParcelCreator(8)
    }
}
