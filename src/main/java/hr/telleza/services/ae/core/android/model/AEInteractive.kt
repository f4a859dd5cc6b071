/*
 * An adaptive element with a required key and an optional logic object. Both are written after the
 * base element's fields, logic first and then key.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel.ParcelCreator

open class AEInteractive : AdaptiveElement {
    override val typeName: String
        get() = "AEInteractive"
    var logic: LogicAbstract? = null
    lateinit var key: String

    constructor()

    /**
     * Throws when key was never assigned. The logic object may be null.
     */
    override fun validate() {
        if (!this::key.isInitialized) {
            throw RuntimeException("Required response field key of type AEInteractive is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeNullableDataObject(dest, logic)
        dest.writeString(key)
    }

    constructor(parcel: Parcel) : super(parcel) {
        logic = AppUtils.readNullableParcelable(parcel)
        // Read in the same position as the write in writeToParcel, after logic. Swapping these two
        // reads would misalign every field read after them.
        key = AppUtils.readNonNullString(parcel)
    }

    override fun toString(): String = "AEInteractive"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AEInteractive> = ParcelCreator(19)
    }
}
