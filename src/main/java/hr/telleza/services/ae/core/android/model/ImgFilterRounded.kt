/*
 * Describes a filter with a single optional integer, radius. It is written with writeNullableInt
 * and read with readNullableInt, so the parcel holds only that one value.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator
import app.action.AppUtils.readNullableInt
import app.action.readNullableInt
import app.action.AppUtils.writeNullableInt
import app.action.writeNullableInt

open class ImgFilterRounded : ImgFilter {
    override val schemaTypeName = "ImgFilterRounded"

    /**
     * This is null by default. Nothing here requires it to be set before the object is parcelled,
     * unlike the required fields of the ImageInfo subtypes.
     */
    var radius: Int? = null

    constructor(parcel: Parcel) : super() {
        radius = readNullableInt(parcel)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeNullableInt(dest, radius)
    }

    constructor() : super()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImgFilterRounded> = ImageLogicParcelCreator(13)
    }

    override fun toString(): String {
        return "ImgFilterRounded"
    }
}
