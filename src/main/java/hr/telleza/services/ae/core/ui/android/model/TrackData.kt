/*
 * Holds an optional list of KeyValuePair and moves it through a Parcel as an element count
 * followed by the pairs, and the Parcel constructor reverses writeToParcel step for step.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.KeyValuePair
import app.action.readParcelable
import app.action.AppUtils.readParcelable
import app.action.writeDataObject as writeNonNullParcelable

open class TrackData : DataObject {
    var pairs: List<KeyValuePair>? = null

    constructor()

    /**
     * validate does nothing here, and subclasses can override it because the class and method are
     * open.
     */
    open fun validate() {
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count -1 stands for a null list and 0 for an empty one, so null survives the round
        // trip.
        dest.writeInt(pairs?.size ?: -1)
        pairs?.forEach { dest.writeNonNullParcelable(it) }
    }

    constructor(parcel: Parcel) : this() {
        // A negative count marks a null list
        val count = parcel.readInt()
        if (count >= 0) {
            // The list is created as an ArrayList so the cast to MutableList below can append each
            // pair as it is read. A count of 3, for example, reads three pairs in order.
            pairs = ArrayList()
            for (i in 0 until count) {
                (pairs as MutableList<KeyValuePair>).add(parcel.readParcelable<KeyValuePair>())
            }
        }
    }

    override fun toString(): String = "TrackData"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackData> = TypeCreator(7)
    }
}
