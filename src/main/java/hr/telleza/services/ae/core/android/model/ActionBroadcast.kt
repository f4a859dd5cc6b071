/*
 * An action with a required broadcast type string, which is written after the base action fields.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel.ParcelCreator

open class ActionBroadcast : ActionAbstract {
    override val typeName: String
        get() = "ActionBroadcast"
    lateinit var broadcastType: String

    constructor()

    /**
     * Throws if broadcastType was never assigned. The nullable base fields need no check.
     */
    override fun validate() {
        if (!this::broadcastType.isInitialized) {
            throw RuntimeException("Required response field broadcastType of type ActionBroadcast is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(broadcastType)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Uses readNonNullString because writeToParcel writes broadcastType with a plain
        // writeString right after the base fields.
        broadcastType = AppUtils.readNonNullString(parcel)
    }

    override fun toString(): String = "ActionBroadcast"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionBroadcast> = ParcelCreator(27)
    }
}
