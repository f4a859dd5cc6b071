/*
 * Describes an image by a required data string, on top of the ImageInfo base fields, and carries
 * it through a Parcel. Both writeToParcel and the Parcel constructor handle the base fields first,
 * so data always follows the filters and the label.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator
import app.action.AppUtils.readNonNullString
import app.action.readNonNullString

open class ImageEmb : ImageInfo {
    override val schemaTypeName = "ImageEmb"

    lateinit var data: String

    /**
     * Throws when data was never assigned, so a half-built instance is reported before it is used.
     */
    override fun checkValidity() {
        if (!::data.isInitialized) {
            throw RuntimeException("Required response field data of type ImageEmb is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, describeContentFlags: Int) {
        super.writeToParcel(dest, describeContentFlags)
        // This matches the readNonNullString call in the Parcel constructor, which runs after
        // super(parcel).
        dest.writeString(data)
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        data = readNonNullString(parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageEmb> = ImageLogicParcelCreator(3)
    }

    override fun toString(): String {
        return "ImageEmb"
    }
}
