/*
 * Names a group of POI services and parcels the name, then the service count, then each service
 * object.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator2
import hr.telleza.android.kommons.stub.DataObject
import app.action.AppUtils

class POIServiceGroup : DataObject {
    lateinit var name: String
    lateinit var services: List<POIService>
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // An empty group writes 0 and no objects; two services write 2 followed by both objects.
        dest.writeInt(services.size)
        services.forEach { value -> AppUtils.writeDataObject(dest, value) }
    }

    override fun toString(): String {
        return "POIServiceGroup"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<POIServiceGroup> = ModelCreator2(17)
    }
}
