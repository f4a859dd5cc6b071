package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

import app.parcel2.ParcelCreator

open class YAxisConstraintType : ConstraintType {

    constructor() : super()

    // Carries no state of its own, so nothing is read from the parcel.
    constructor(parcel: Parcel) : super()

    /**
     * Writes nothing, matching the parcel constructor; TopConstraintType relies on this, because
     * its own override never calls super.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun toString(): String = "YAxisConstraintType"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<YAxisConstraintType> = ParcelCreator(6)
    }
}
