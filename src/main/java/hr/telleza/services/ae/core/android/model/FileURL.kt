/*
 * FileInfo subclass for a file reached by url, with optional KeyValuePair headers. Reading and
 * writing lay out FileInfo's fields, then url, then a header count followed by that many headers.
 */
package hr.telleza.services.ae.core.android.model

import app.action.AppUtils
import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionModelParcelCreator
import app.action.readNonNullString
import app.action.AppUtils.readNonNullString
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject

class FileURL : FileInfo {
    lateinit var url: String

    @JvmField
    var headers: List<KeyValuePair>? = null

    constructor()

    constructor(parcel: Parcel) : super(parcel) {
        url = parcel.readNonNullString()
        val size = parcel.readInt()
        // A negative count, written as -1 for null headers, leaves headers null; for example, a
        // count of 2 builds a list and reads two pairs by class name.
        if (size >= 0) {
            headers = ArrayList()
            var i = 0
            while (i < size) {
                (headers as MutableList<KeyValuePair>).add(AppUtils.readParcelableByClassName(parcel)); i++
            }
        }
    }

    override fun validate() {
        super.validate()
        if (!this::url.isInitialized) {
            throw RuntimeException("Required response field url of type FileURL is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(url)
        // Writes -1 for null so the reader restores null rather than an empty list.
        dest.writeInt(headers?.size ?: -1)
        headers?.forEach { dest.writeDataObject(it) }
    }

    override fun toString(): String = "FileURL"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileURL> = ActionModelParcelCreator(29)
    }
}
