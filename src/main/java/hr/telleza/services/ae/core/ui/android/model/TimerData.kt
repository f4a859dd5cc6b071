/*
 * Holds two required strings, endTimestamp and pattern, and writes them to a Parcel in that order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import hr.telleza.android.kommons.stub.DataObject

class TimerData : DataObject {
    /**
     * Both fields are lateinit, so writeToParcel throws until each has been assigned.
     */
    lateinit var endTimestamp: String
    lateinit var pattern: String

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(endTimestamp)
        dest.writeString(pattern)
    }

    override fun toString(): String = "TimerData"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimerData> = TypeCreator(5)
    }
}
