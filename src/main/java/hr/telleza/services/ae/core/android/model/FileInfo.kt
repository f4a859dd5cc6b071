/*
 * Parcelable description of a file by fileName and mimeType, both lateinit, and the base that
 * FileAsset, FileEmb and FileURL extend. Those subclasses call super in the parcel constructor,
 * validate and writeToParcel, so these two strings lead the parcel and are checked first.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionModelParcelCreator
import hr.telleza.android.kommons.stub.DataObject
import app.action.readNonNullString
import app.action.AppUtils.readNonNullString

open class FileInfo : DataObject {
    lateinit var fileName: String

    lateinit var mimeType: String

    constructor()

    /**
     * The read order must match writeToParcel: fileName, then mimeType.
     */
    constructor(parcel: Parcel) : this() {
        fileName = parcel.readNonNullString()
        mimeType = parcel.readNonNullString()
    }

    // Throws when a required response field was not filled in
    open fun validate() {
        // fileName is checked before mimeType, so when both are missing the message names
        // fileName.
        if (!this::fileName.isInitialized) {
            throw RuntimeException("Required response field fileName of type FileInfo is missing")
        }
        if (!this::mimeType.isInitialized) {
            throw RuntimeException("Required response field mimeType of type FileInfo is missing")
        }
    }

    final override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(fileName)
        writeString(mimeType)
    }

    override fun toString(): String = "FileInfo"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileInfo> = ActionModelParcelCreator(28)
    }
}
