/*
 * An action that carries one FileInfo, which must be set before validate passes. The Parcel
 * constructor reads the base fields and then the FileInfo, in the same order as the write.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import app.action.AppUtils

open class ActionDownload : ActionAbstract {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ActionDownload> = ActionParcelCreator(3)
    }

    override val typeName: String = "ActionDownload"

    lateinit var file: FileInfo

    override fun validate() {
        if (!::file.isInitialized) {
            throw RuntimeException("Required response field file of type ActionDownload is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Reading file before it is set throws UninitializedPropertyAccessException. validate
        // reports the same case with a message that names the field.
        AppUtils.writeDataObject(dest, file)
    }

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        file = AppUtils.readParcelableByClassName(parcel) as FileInfo
    }

    override fun toString() = "ActionDownload"
}
