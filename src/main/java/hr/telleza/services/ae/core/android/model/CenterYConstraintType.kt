/*
 * A field-less YAxisConstraintType subclass that can be parcelled. Its writeToParcel adds no bytes
 * of its own, and reading goes through the CREATOR built by ActionModelParcelCreator.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionModelParcelCreator

class CenterYConstraintType : YAxisConstraintType {
    constructor()

    constructor(parcel: Parcel) : super(parcel)

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun toString(): String = "CenterYConstraintType"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CenterYConstraintType> = ActionModelParcelCreator(15)
    }
}
