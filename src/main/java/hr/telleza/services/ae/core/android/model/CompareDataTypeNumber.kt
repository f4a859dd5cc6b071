/*
 * A field-less comparison data type whose parcel constructor reads nothing and whose writeToParcel
 * writes nothing. Only its class, resolved through its CREATOR, travels in the parcel, and
 * typeName then identifies it.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionModelParcelCreator

class CompareDataTypeNumber : CompareDataType {
    override val typeName = "CompareDataTypeNumber"

    constructor() : super()

    constructor(parcel: Parcel) : super()

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun toString(): String = "CompareDataTypeNumber"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompareDataTypeNumber> = ActionModelParcelCreator(18)
    }
}
