/*
 * Holds a required title, an optional subtitle and a required list of KeyStyledStringPair entries,
 * and flattens them into an Android Parcel. writeToParcel writes the fields in a fixed order, and
 * any reader must consume them in that same order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelCreator2
import hr.telleza.android.kommons.stub.DataObject

open class POIWorkingHours : DataObject {
    lateinit var title: String
    var subtitle: String? = null
    lateinit var days: List<KeyStyledStringPair>

    final override fun describeContents(): Int {
        return 0
    }

    final override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(title)
        AppUtils.writeNullableString(subtitle, dest)
        // days is non-null, so its count is always written as-is. An empty list writes 0 and no
        // entries.
        dest.writeInt(days.size)
        for (pair: KeyStyledStringPair in days) {
            AppUtils.writeDataObject(dest, pair)
        }
    }

    /**
     * Returns only the class name and no field values.
     */
    final override fun toString(): String {
        return "POIWorkingHours"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<POIWorkingHours> = ModelCreator2(18)
    }
}
