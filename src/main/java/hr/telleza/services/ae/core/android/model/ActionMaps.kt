/*
 * An action that carries a map position as latitude and longitude, an optional label4 string and
 * the labelEnabled flag. validate requires both coordinates. The Parcel form is base fields, lat,
 * lon, label4, then the flag, read back in that order.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import kotlin.properties.Delegates
import app.action.AppUtils

open class ActionMaps : ActionAbstract {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ActionMaps> = ActionParcelCreator(11)
    }

    override val typeName: String = "ActionMaps"

    var lat: Double by Delegates.notNull()
    var lon: Double by Delegates.notNull()
    var label4: String? = null
    /**
     * labelEnabled defaults to false, so it is never missing and validate does not check it.
     */
    var labelEnabled: Boolean = false

    override fun validate() {
        try {
            lat
        } catch (ex: IllegalStateException) {
            throw RuntimeException("Required response field lat of type ActionMaps is missing")
        }
        try {
            lon
        } catch (ex: IllegalStateException) {
            throw RuntimeException("Required response field lon of type ActionMaps is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeDouble(lat)
        dest.writeDouble(lon)
        AppUtils.writeNullableString(label4, dest)
        // The Boolean goes through the compat helper, so readBooleanCompat in the constructor must
        // stay paired with this call.
        AppUtils.writeBooleanCompat(dest, labelEnabled)
    }

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        lat = parcel.readDouble()
        lon = parcel.readDouble()
        label4 = AppUtils.readNullableString(parcel)
        labelEnabled = AppUtils.readBooleanCompat(parcel)
    }

    override fun toString() = "ActionMaps"
}
