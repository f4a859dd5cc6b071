/*
 * Describes a filter with three optional integers: width, height and quality. Each is written with
 * writeNullableInt and read with readNullableInt, in the order width, height, quality.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator
import app.action.AppUtils.readNullableInt
import app.action.readNullableInt
import app.action.AppUtils.writeNullableInt
import app.action.writeNullableInt

open class ImgFilterResize : ImgFilter {
    override val schemaTypeName = "ImgFilterResize"

    /**
     * All three default to null, and none is checked as required. Each can be set or left null on
     * its own.
     */
    var width: Int? = null
    var height: Int? = null
    var quality: Int? = null

    constructor(parcel: Parcel) : super() {
        width = readNullableInt(parcel)
        height = readNullableInt(parcel)
        quality = readNullableInt(parcel)
    }

    /**
     * The values carry no names, so this order must match the read order in the Parcel
     * constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeNullableInt(dest, width)
        writeNullableInt(dest, height)
        writeNullableInt(dest, quality)
    }

    constructor() : super()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImgFilterResize> = ImageLogicParcelCreator(12)
    }

    override fun toString(): String {
        return "ImgFilterResize"
    }
}
