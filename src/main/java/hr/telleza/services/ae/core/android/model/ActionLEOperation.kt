/*
 * An action that carries a key and a list of ListOperation objects, and validate requires both. It
 * uses the same Parcel layout as the other list-bearing actions: base fields, key, element count,
 * then each element, and the constructor reads them back in that order.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import app.action.AppUtils

open class ActionLEOperation : ActionAbstract {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ActionLEOperation> = ActionParcelCreator(9)
    }

    override val typeName: String = "ActionLEOperation"

    lateinit var key: String
    lateinit var operations: List<ListOperation>

    override fun validate() {
        if (!::key.isInitialized) {
            throw RuntimeException("Required response field key of type ActionLEOperation is missing")
        }
        if (!::operations.isInitialized) {
            throw RuntimeException("Required response field operations of type ActionLEOperation is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(key)
        // An empty list writes 0 and no elements. The reader then assigns an empty list, so
        // validate still passes after the round trip.
        dest.writeInt(operations.size)
        for (operation in operations) {
            AppUtils.writeDataObject(dest, operation)
        }
    }

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        key = AppUtils.readNonNullString(parcel)
        val operations_size = parcel.readInt()
        // a negative size leaves the list unset
        if (operations_size >= 0) {
            val operations_list = mutableListOf<ListOperation>()
            // repeat runs operations_size times. For example, a count of 3 reads three objects,
            // and each one is cast to ListOperation.
            repeat(operations_size) { operations_list.add(AppUtils.readParcelableByClassName(parcel) as ListOperation) }
            operations = operations_list
        }
    }

    override fun toString() = "ActionLEOperation"
}
