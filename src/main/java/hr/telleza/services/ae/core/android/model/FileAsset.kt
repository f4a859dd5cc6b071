/*
 * FileInfo subclass that adds no fields. Its parcel constructor, validate and writeToParcel all
 * defer to FileInfo, so it checks and carries only fileName and mimeType.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionModelParcelCreator

class FileAsset : FileInfo {
    constructor()

    constructor(parcel: Parcel) : super(parcel)

    override fun validate() {
        super.validate()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    override fun toString(): String = "FileAsset"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileAsset> = ActionModelParcelCreator(26)
    }
}
