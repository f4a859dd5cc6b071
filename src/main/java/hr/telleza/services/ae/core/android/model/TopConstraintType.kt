/*
 * Names a constraint kind under YAxisConstraintType; it has no fields, so the parcel constructor
 * just defers to the parent.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

import app.parcel2.ParcelCreator

open class TopConstraintType : YAxisConstraintType {

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    /**
     * Left empty because this type has no state to write.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    final override fun toString(): String = "TopConstraintType"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopConstraintType> = ParcelCreator(2)
    }
}
