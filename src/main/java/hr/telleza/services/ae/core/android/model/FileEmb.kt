/*
 * FileInfo subclass that also carries data as a string. Reading, writing and validate each handle
 * FileInfo's fields first and data last.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionModelParcelCreator
import app.action.readNonNullString
import app.action.AppUtils.readNonNullString

class FileEmb : FileInfo {
    lateinit var data: String

    constructor()

    /**
     * super(parcel) reads fileName and mimeType before data is read, which matches the order
     * writeToParcel uses.
     */
    constructor(parcel: Parcel) : super(parcel) {
        data = parcel.readNonNullString()
    }

    override fun validate() {
        super.validate()
        // isInitialized tests the lateinit without triggering its access exception.
        if (!this::data.isInitialized) {
            throw RuntimeException("Required response field data of type FileEmb is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(data)
    }

    override fun toString(): String = "FileEmb"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileEmb> = ActionModelParcelCreator(27)
    }
}
