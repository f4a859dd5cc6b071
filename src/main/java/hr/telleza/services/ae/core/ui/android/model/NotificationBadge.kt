/*
 * Holds a badge's color string, writes it as the only value in a Parcel, and exposes a CREATOR for
 * Android to rebuild it.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator2
import hr.telleza.android.kommons.stub.DataObject

class NotificationBadge : DataObject {
    lateinit var color: String
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // color must be set before this runs, or the lateinit read throws.
        dest.writeString(color)
    }

    override fun toString(): String {
        return "NotificationBadge"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationBadge> = ModelCreator2(9)
    }
}
