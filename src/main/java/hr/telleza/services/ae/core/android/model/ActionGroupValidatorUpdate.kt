/*
 * An action that carries a group key and a list of key-value pairs used for validation, and
 * validate requires both. On a Parcel it writes the key, then the list size, then each pair, and
 * the constructor reads the same sequence to rebuild the list.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import app.action.AppUtils

open class ActionGroupValidatorUpdate : ActionAbstract {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ActionGroupValidatorUpdate> = ActionParcelCreator(5)
    }

    override val typeName: String = "ActionGroupValidatorUpdate"

    lateinit var groupKey: String
    lateinit var validationData: List<KeyValuePair>

    override fun validate() {
        if (!::groupKey.isInitialized) {
            throw RuntimeException("Required response field groupKey of type ActionGroupValidatorUpdate is missing")
        }
        if (!::validationData.isInitialized) {
            throw RuntimeException("Required response field validationData of type ActionGroupValidatorUpdate is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(groupKey)
        // The size goes first so the reader knows how many pairs follow. For example, two pairs
        // give 2 and then two objects.
        dest.writeInt(validationData.size)
        for (pair in validationData) {
            AppUtils.writeDataObject(dest, pair)
        }
    }

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        // The key is read as non-null because writeToParcel writes it from a lateinit String,
        // which cannot hold null.
        groupKey = AppUtils.readNonNullString(parcel)
        val validationData_size = parcel.readInt()
        // a negative size leaves the list unset
        if (validationData_size >= 0) {
            val validationData_list = mutableListOf<KeyValuePair>()
            // Each element is cast to KeyValuePair, so an element of another type stops the read
            // with ClassCastException.
            repeat(validationData_size) { validationData_list.add(AppUtils.readParcelableByClassName(parcel) as KeyValuePair) }
            validationData = validationData_list
        }
    }

    override fun toString() = "ActionGroupValidatorUpdate"
}
