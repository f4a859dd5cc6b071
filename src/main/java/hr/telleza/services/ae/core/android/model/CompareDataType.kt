/*
 * Parcelable base for the comparison data types. Subclasses override typeName to identify
 * themselves, the base writes nothing to a parcel, and the final describeContents keeps 0 for all
 * of them.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionModelParcelCreator
import hr.telleza.android.kommons.stub.DataObject

open class CompareDataType : DataObject {
    open val typeName = "CompareDataType"

    final override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    override fun toString(): String = "CompareDataType"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompareDataType> = ActionModelParcelCreator(16)
    }
}
