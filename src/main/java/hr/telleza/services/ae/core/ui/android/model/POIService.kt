/*
 * Holds a POI service's id and name and parcels them as two strings, id first.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator2
import hr.telleza.android.kommons.stub.DataObject

class POIService : DataObject {
    lateinit var id: String
    lateinit var name: String
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Both lateinit strings must be set before parcelling, or the read throws.
        dest.writeString(id)
        dest.writeString(name)
    }

    override fun toString(): String {
        return "POIService"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<POIService> = ModelCreator2(16)
    }
}
