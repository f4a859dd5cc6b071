/*
 * A YAxisConstraintType subclass with no fields of its own; it differs from its parent only in
 * toString and its CREATOR.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import app.parcel2.ActionModelParcelCreator

import kotlin.jvm.JvmField

open class BottomConstraintType : YAxisConstraintType {

    constructor() {
    }

    /**
     * The body is empty, so nothing is written for this object.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    constructor(parcel: Parcel) : super(parcel) {
    }

    override fun toString(): String {
        return "BottomConstraintType"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BottomConstraintType> = ActionModelParcelCreator(13)
    }
}
