/*
 * Parcelable base of the constraint types. It writes nothing to a parcel, and its final
 * describeContents fixes 0, meaning no file descriptors, for every subclass.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionModelParcelCreator
import hr.telleza.android.kommons.stub.DataObject

open class ConstraintType : DataObject {
    final override fun describeContents(): Int = 0

    override fun toString(): String = "ConstraintType"

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConstraintType> = ActionModelParcelCreator(22)
    }
}
