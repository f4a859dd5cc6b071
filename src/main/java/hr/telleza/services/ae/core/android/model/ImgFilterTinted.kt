/*
 * Describes a filter with one required color string. It is written with writeString and read back
 * with readNonNullString as the only value in the parcel.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator
import app.action.AppUtils.readNonNullString
import app.action.readNonNullString

open class ImgFilterTinted : ImgFilter {
    override val schemaTypeName = "ImgFilterTinted"

    /**
     * Because color is lateinit, writeToParcel throws UninitializedPropertyAccessException if it
     * was never assigned. No checkValidity here catches this earlier.
     */
    lateinit var color: String

    constructor(parcel: Parcel) : super() {
        // This pairs with the plain writeString in writeToParcel.
        color = readNonNullString(parcel)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(color)
    }

    constructor() : super()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImgFilterTinted> = ImageLogicParcelCreator(14)
    }

    override fun toString(): String {
        return "ImgFilterTinted"
    }
}
