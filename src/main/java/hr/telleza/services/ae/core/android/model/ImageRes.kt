/*
 * Describes an image by a required name string, on top of the ImageInfo base fields, and carries
 * it through a Parcel. The base fields are written and read first in both directions, so name
 * always follows the filters and the label.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator
import app.action.AppUtils.readNonNullString
import app.action.readNonNullString

open class ImageRes : ImageInfo {
    override val schemaTypeName = "ImageRes"

    lateinit var name: String

    /**
     * Throws when name was never assigned, the one required field of this type.
     */
    override fun checkValidity() {
        if (!::name.isInitialized) {
            throw RuntimeException("Required response field name of type ImageRes is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, describeContentFlags: Int) {
        super.writeToParcel(dest, describeContentFlags)
        // This must sit at the same position as readNonNullString in the Parcel constructor.
        dest.writeString(name)
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        name = readNonNullString(parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageRes> = ImageLogicParcelCreator(6)
    }

    override fun toString(): String {
        return "ImageRes"
    }
}
