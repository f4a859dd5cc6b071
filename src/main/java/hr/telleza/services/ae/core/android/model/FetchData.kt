/*
 * Parcelable request naming a tag with optional KeyValuePair params. writeToParcel writes the tag,
 * then the params count, then each pair.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionModelParcelCreator
import hr.telleza.android.kommons.stub.DataObject
import app.action.AppUtils.writeDataObject
import app.action.writeDataObject

class FetchData : DataObject {
    lateinit var tag: String

    @JvmField
    var params: List<KeyValuePair>? = null

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(tag)
        // -1 stands for null params, as distinct from 0 for an empty list; tag is lateinit and
        // throws if it is unset when written.
        writeInt(params?.size ?: -1)
        params?.forEach { writeDataObject(it) }
    }

    override fun toString(): String = "FetchData"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FetchData> = ActionModelParcelCreator(25)
    }
}
