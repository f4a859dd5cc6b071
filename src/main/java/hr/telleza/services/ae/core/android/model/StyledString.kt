/*
 * Holds one string as a parcelable data object: writeToParcel stores it in the parcel, and the
 * companion CREATOR rebuilds instances.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import hr.telleza.android.kommons.stub.DataObject

import kotlin.jvm.JvmField

import app.parcel2.ParcelCreator

open class StyledString : DataObject {

    lateinit var value: String

    constructor()

    constructor(value: String) {
        this.value = value
    }

    final override fun describeContents(): Int = 0

    /**
     * Reading value before it is assigned, as after the no-argument constructor, throws
     * UninitializedPropertyAccessException.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    final override fun toString(): String = "StyledString"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StyledString> = ParcelCreator(1)
    }
}
