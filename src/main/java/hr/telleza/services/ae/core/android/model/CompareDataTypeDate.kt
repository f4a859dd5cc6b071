/*
 * A comparison data type that carries one string, format, through a parcel. The parcel constructor
 * reads it and writeToParcel writes it, so the two must stay in the same order.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionModelParcelCreator
import app.action.readNonNullString
import app.action.AppUtils.readNonNullString

class CompareDataTypeDate : CompareDataType {
    lateinit var format: String

    override val typeName = "CompareDataTypeDate"

    constructor()

    constructor(parcel: Parcel) : super() {
        format = parcel.readNonNullString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // format is lateinit, so writing before it is set throws
        // UninitializedPropertyAccessException.
        dest.writeString(format)
    }

    override fun toString(): String = "CompareDataTypeDate"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompareDataTypeDate> = ActionModelParcelCreator(17)
    }
}
