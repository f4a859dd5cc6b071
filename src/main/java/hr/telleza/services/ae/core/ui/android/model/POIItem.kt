/*
 * Describes one POI: required ids, country name, status, services, a numeric type and coordinates,
 * plus an optional address, description and url. validate throws a RuntimeException naming the
 * first required field that was never set. It checks the lateinit strings first, then type, lon
 * and lat, then services. writeToParcel and the Parcel constructor share one field order, and
 * POIDetails writes its own fields after it. The class is open so that POIDetails can extend both
 * validation and parcelling.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator2
import hr.telleza.android.kommons.stub.DataObject
import kotlin.properties.Delegates
import app.action.AppUtils

open class POIItem : DataObject {
    lateinit var id: String
    lateinit var countryId: String
    lateinit var countryName: String
    lateinit var status: String
    var address: String? = null
    var description: String? = null
    var url: String? = null
    lateinit var services: List<String>
    /**
     * Delegates.notNull makes a primitive required without a default; it has no isInitialized
     * check, so validate uses try blocks instead.
     */
    var type: Int by Delegates.notNull()
    var lon: Double by Delegates.notNull()
    var lat: Double by Delegates.notNull()
    open fun validate() {
        if (!this::id.isInitialized) throw RuntimeException("Required response field id of type POIItem is missing")
        if (!this::countryId.isInitialized) throw RuntimeException("Required response field countryId of type POIItem is missing")
        if (!this::countryName.isInitialized) throw RuntimeException("Required response field countryName of type POIItem is missing")
        if (!this::status.isInitialized) throw RuntimeException("Required response field status of type POIItem is missing")
        // Reading an unset notNull delegate throws IllegalStateException
        try {
            // This read is there only to trigger the delegate's check, and its value is discarded.
            type
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field type of type POIItem is missing")
        }
        try {
            lon
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field lon of type POIItem is missing")
        }
        try {
            lat
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field lat of type POIItem is missing")
        }
        if (!this::services.isInitialized) throw RuntimeException("Required response field services of type POIItem is missing")
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(countryId)
        dest.writeString(countryName)
        dest.writeString(status)
        // The primitives are written before the optional strings, not in declaration order, and
        // the constructor follows this written order.
        dest.writeInt(type)
        dest.writeDouble(lon)
        dest.writeDouble(lat)
        AppUtils.writeNullableString(address, dest)
        AppUtils.writeNullableString(description, dest)
        AppUtils.writeNullableString(url, dest)
        dest.writeInt(services.size)
        services.forEach { value -> dest.writeString(value) }
    }

    constructor()
    /**
     * Runs the no-argument constructor first, then fills the fields in exactly the order
     * writeToParcel wrote them.
     */
    constructor(parcel: Parcel) : this() {
        id = AppUtils.readNonNullString(parcel)
        countryId = AppUtils.readNonNullString(parcel)
        countryName = AppUtils.readNonNullString(parcel)
        status = AppUtils.readNonNullString(parcel)
        type = parcel.readInt()
        lon = parcel.readDouble()
        lat = parcel.readDouble()
        address = AppUtils.readNullableString(parcel)
        description = AppUtils.readNullableString(parcel)
        url = AppUtils.readNullableString(parcel)
        val servicesCount = parcel.readInt()
        // A negative count leaves services unset, so validate then reports it as missing.
        if (servicesCount >= 0) {
            services = mutableListOf<String>().apply {
                repeat(servicesCount) {
                    add(AppUtils.readNonNullString(parcel))
                }
            }
        }
    }

    override fun toString(): String {
        return "POIItem"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<POIItem> = ModelCreator2(15)
    }
}
