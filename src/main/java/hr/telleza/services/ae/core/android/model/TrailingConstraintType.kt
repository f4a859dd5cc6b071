/*
 * Names a constraint kind under XAxisConstraintType; it has no fields of its own, so the parcel
 * constructor only hands off to the parent.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

import app.parcel2.ParcelCreator

open class TrailingConstraintType : XAxisConstraintType {

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    /**
     * Left empty because this type has no state to write.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    final override fun toString(): String = "TrailingConstraintType"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrailingConstraintType> = ParcelCreator(3)
    }
}
