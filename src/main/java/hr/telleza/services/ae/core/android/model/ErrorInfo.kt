/*
 * Parcelable error report with an optional code and optional lists of error and warning
 * KeyValuePairs. Each list is written as a count followed by its entries.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionModelParcelCreator
import hr.telleza.android.kommons.stub.DataObject
import app.action.AppUtils.writeDataObject
import app.action.writeDataObject
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

class ErrorInfo : DataObject {
    @JvmField
    var errorCode: String? = null

    @JvmField
    var errors: List<KeyValuePair>? = null

    @JvmField
    var warnings: List<KeyValuePair>? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeNullableString(errorCode, dest)

        // -1 marks a null list and 0 an empty one, so a reader can tell them apart; for example,
        // two errors write 2 and then both pairs.
        writeInt(errors?.size ?: -1)
        errors?.forEach { writeDataObject(it) }

        writeInt(warnings?.size ?: -1)
        warnings?.forEach { writeDataObject(it) }
    }

    override fun toString(): String = "ErrorInfo"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorInfo> = ActionModelParcelCreator(24)
    }
}
