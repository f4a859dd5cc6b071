/*
 * Pairs an icon with a colour string as a step entry and writes the icon, then the colour, to a
 * Parcel. CREATOR is exposed as a static field through @JvmField, because Android's Parcelable
 * lookup requires one.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ImageInfo
import app.action.AppUtils

class AEHorizontalProgressStep : DataObject {
    lateinit var icon: ImageInfo
    lateinit var color: String

    override fun describeContents(): Int = 0


    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppUtils.writeParcelable(dest, icon)
        dest.writeString(color)
    }

    override fun toString() = "AEHorizontalProgressStep"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEHorizontalProgressStep> = ParcelCreator (27)
    }
}
