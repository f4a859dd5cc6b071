/*
 * Describes an image by a required hex color string, on top of the ImageInfo base fields, and
 * carries it through a Parcel. Writing and reading both run the ImageInfo step first, so the base
 * filters and label always come before hexValue in the parcel.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator
import app.action.AppUtils.readNonNullString
import app.action.readNonNullString

open class ImageColor : ImageInfo {
    override val schemaTypeName = "ImageColor"

    lateinit var hexValue: String

    /**
     * Throws when hexValue was never assigned, because it is the one required field of this type.
     */
    override fun checkValidity() {
        if (!::hexValue.isInitialized) {
            throw RuntimeException("Required response field hexValue of type ImageColor is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, describeContentFlags: Int) {
        super.writeToParcel(dest, describeContentFlags)
        // This must stay at the same position as the read in the Parcel constructor, right after
        // the base fields.
        dest.writeString(hexValue)
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        hexValue = readNonNullString(parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageColor> = ImageLogicParcelCreator(2)
    }

    override fun toString(): String {
        return "ImageColor"
    }
}
