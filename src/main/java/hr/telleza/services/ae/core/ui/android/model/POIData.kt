/*
 * Holds the top-level POI payload: the service groups and the per-country data. Each list is
 * parcelled as a count followed by its objects, with the groups first.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator2
import hr.telleza.android.kommons.stub.DataObject
import app.action.AppUtils

class POIData : DataObject {
    lateinit var serviceGroups: List<POIServiceGroup>
    lateinit var data: List<POICountryData>
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Both lists are lateinit and must be set here; an empty list writes just 0.
        dest.writeInt(serviceGroups.size)
        serviceGroups.forEach { value -> AppUtils.writeDataObject(dest, value) }
        dest.writeInt(data.size)
        data.forEach { value -> AppUtils.writeDataObject(dest, value) }
    }

    override fun toString(): String {
        return "POIData"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<POIData> = ModelCreator2(13)
    }
}
