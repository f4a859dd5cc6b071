package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

import app.parcel2.ParcelCreator

open class XAxisConstraintType : ConstraintType {

    constructor() : super()

    // Carries no state of its own, so nothing is read from the parcel.
    constructor(parcel: Parcel) : super()

    /**
     * Writes nothing, matching the parcel constructor; TrailingConstraintType relies on this,
     * because its own override never calls super.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun toString(): String = "XAxisConstraintType"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<XAxisConstraintType> = ParcelCreator(5)
    }
}
