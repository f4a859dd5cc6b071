/*
 * Groups one country's digest with its POI items and writes both to a Parcel: the digest object
 * first, then the item count and each item.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator2
import hr.telleza.android.kommons.stub.DataObject
import app.action.AppUtils

class POICountryData : DataObject {
    lateinit var countryDigest: CountryDigest
    lateinit var pois: List<POIItem>
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppUtils.writeDataObject(dest, countryDigest)
        // The count lets the list be rebuilt; three items write 3 and then three objects.
        dest.writeInt(pois.size)
        pois.forEach { value -> AppUtils.writeDataObject(dest, value) }
    }

    override fun toString(): String {
        return "POICountryData"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<POICountryData> = ModelCreator2(12)
    }
}
