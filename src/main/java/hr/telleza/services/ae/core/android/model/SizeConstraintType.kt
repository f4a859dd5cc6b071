package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

import app.parcel2.ParcelCreator

open class SizeConstraintType : ConstraintType {

    constructor() : super()

    // Carries no state of its own, so nothing is read from the parcel.
    constructor(parcel: Parcel) : super()

    /**
     * Writes nothing, matching the parcel constructor that reads nothing; subclass overrides must
     * keep both sides in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun toString(): String = "SizeConstraintType"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SizeConstraintType> = ParcelCreator(0)
    }
}
