/*
 * Carries a list of TrackData entries as an action. It writes the list to a Parcel as a count
 * followed by each entry. The Parcel constructor reads the count and then that many entries after
 * the superclass data, matching writeToParcel. validate fails only when the list was never
 * assigned.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.action.AppUtils

public open class ActionTrack : ActionAbstract {
    public constructor() {
    }
    public constructor(parcel : Parcel) : super(parcel) {
        val size = parcel.readInt()
        // A negative size leaves the list unset.
        if (size >= 0) {
            data = mutableListOf<TrackData>().apply{
                for (i in 0..(size - 1)) {
                    // With size 2 this reads two TrackData objects. Each read mirrors one
                    // writeDataObject call in writeToParcel.
                    add(AppUtils.readParcelableByClassName(parcel))
                }
            }
        }
    }
    final override fun validate() {
        if (!(::data.isInitialized)) throw RuntimeException("Required response field data of type ActionTrack is missing")
    }

    final override val typeName: String
        get() {
            return "ActionTrack"
        }

    public lateinit var data: List<TrackData>

    final override fun writeToParcel(dest : Parcel, flags : Int) {
        super.writeToParcel(dest, flags)
        // Throws UninitializedPropertyAccessException if data was never set, for example on an
        // instance from the empty constructor.
        dest.writeInt(data.size)
        for (item in data) {
            AppUtils.writeDataObject(dest, item)
        }
    }

    final override fun toString() : String {
        return "ActionTrack"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ActionTrack> = ModelCreator(11)
    }
}
