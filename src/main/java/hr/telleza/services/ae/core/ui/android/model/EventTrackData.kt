/*
 * Adds category, action and optional label strings to the TrackData model, writing and reading
 * them after the superclass fields so both sides of the parcel stay in step.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelParcelCreator

class EventTrackData : TrackData {

    /**
     * Category string value
     */
    lateinit var category: String

    /**
     * Action string value
     */
    lateinit var action: String

    /**
     * Label string value
     */
    var label: String? = null

    /**
     * Only category and action are required; label may stay null.
     */
    override fun validate() {
        if (!::category.isInitialized) throw RuntimeException("Required response field category of type EventTrackData is missing")
        if (!::action.isInitialized) throw RuntimeException("Required response field action of type EventTrackData is missing")

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventTrackData> = ModelParcelCreator(19)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(category)
        dest.writeString(action)
        AppUtils.writeNullableString(label, dest)
    }

    override fun toString(): String {
        return "EventTrackData"
    }


    constructor()

    /**
     * super(parcel) must consume the superclass fields first, matching writeToParcel, which calls
     * super before its own writes.
     */
    constructor(parcel: Parcel) : super(parcel) {
        category = AppUtils.readNonNullString(parcel)
        action = AppUtils.readNonNullString(parcel)
        label = AppUtils.readNullableString(parcel)
    }
}
