/*
 * Describes a chart period by a label plus a list of key-value pairs carrying extra fetch data,
 * and writes both into a Parcel for Android's Parcelable mechanism.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.KeyValuePair
import app.parcel3.ModelParcelCreator
import app.action.AppUtils.writeDataObject
import app.action.writeDataObject

/**
 * Chart period model.
 */
open class ChartPeriod : DataObject {
    /**
     * Label for the period
     */
    lateinit var label: String

    /**
     * Additional fetch data for chart period.
     */
    lateinit var additionalFetchData: List<KeyValuePair>

    final override fun describeContents(): Int = 0

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        // The element count is written ahead of the items so a reader knows how many follow; two
        // pairs give 2 and then two objects, while an empty list writes only 0.
        dest.writeInt(additionalFetchData.size)
        for (item in additionalFetchData) {
            writeDataObject(dest, item)
        }
    }

    final override fun toString(): String {
        return "ChartPeriod"
    }

    companion object {
        /**
         * Implementation of [Parcelable.Creator]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChartPeriod> = ModelParcelCreator(4)
    }
}
