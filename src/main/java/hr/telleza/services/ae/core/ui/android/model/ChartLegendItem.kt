/*
 * Holds one chart legend entry, a color string and a styled label, and writes both into a Parcel
 * so it can travel as an Android Parcelable through CREATOR.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.StyledString
import app.parcel3.ModelParcelCreator
import app.action.AppUtils.writeDataObject
import app.action.writeDataObject

/**
 * Model for a legend item for chart.
 */
open class ChartLegendItem : DataObject {
    /**
     * Color
     */
    lateinit var color: String

    /**
     * Label for the item
     */
    lateinit var label: StyledString

    /**
     * Zero tells the Parcelable framework that the content holds no special objects such as file
     * descriptors.
     */
    final override fun describeContents(): Int = 0

    /**
     * Both lateinit fields must be set before this runs, since reading an unset one throws; color
     * goes first and label second, and that order is the layout a reader must follow.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(color)
        writeDataObject(dest, label)
    }

    final override fun toString(): String {
        return "ChartLegendItem"
    }

    companion object {
        /**
         * Implementation of [Parcelable.Creator]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChartLegendItem> = ModelParcelCreator(3)
    }
}
