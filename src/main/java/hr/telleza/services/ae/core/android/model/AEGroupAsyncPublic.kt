/*
 * Another AEGroupAsync variant with no fields of its own: every override just calls super, so it
 * parcels and validates exactly like its parent and differs only by its type name and creator.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

open class AEGroupAsyncPublic : AEGroupAsync{
    override val typeName = "AEGroupAsyncPublic"

    override fun validate() {
        super.validate()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
    }

    override fun toString(): String = "AEGroupAsyncPublic"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEGroupAsyncPublic> = ParcelCreator(14)
    }
}
