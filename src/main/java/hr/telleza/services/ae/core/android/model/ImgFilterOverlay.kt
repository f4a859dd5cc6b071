/*
 * Describes a filter that holds another image description in overlay, two alignment integers and
 * an optional width and height. The parcel order is overlay, alignX, width, alignY, height, which
 * mixes plain and nullable ints. The Parcel constructor reads the same order, so swapping any pair
 * would misread every later value.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator
import app.action.AppUtils.readNullableInt
import app.action.readNullableInt
import app.action.AppUtils.readParcelableByClassName
import app.action.readParcelableByClassName
import app.action.AppUtils.writeDataObject
import app.action.writeDataObject
import app.action.AppUtils.writeNullableInt
import app.action.writeNullableInt

open class ImgFilterOverlay : ImgFilter {
    override val schemaTypeName = "ImgFilterOverlay"

    /**
     * This field is required. writeToParcel throws if it was never assigned. Because it can be any
     * ImageInfo, the overlay may carry its own filters, so the nesting can repeat.
     */
    lateinit var overlay: ImageInfo
    /**
     * The defaults for alignX and alignY apply only to the no-argument constructor. The Parcel
     * constructor overwrites both.
     */
    var alignX: Int = -1
    var width: Int? = null
    var alignY: Int = 3

    var height: Int? = null

    constructor(parcel: Parcel) : super() {
        // This reads back the stored ImageInfo subtype. The cast throws if the object is not an
        // ImageInfo.
        overlay = readParcelableByClassName(parcel) as ImageInfo
        alignX = parcel.readInt()
        width = readNullableInt(parcel)
        alignY = parcel.readInt()
        height = readNullableInt(parcel)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeDataObject(dest, overlay)
        dest.writeInt(alignX)
        writeNullableInt(dest, width)
        dest.writeInt(alignY)
        writeNullableInt(dest, height)
    }

    constructor() : super()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImgFilterOverlay> = ImageLogicParcelCreator(11)
    }

    override fun toString(): String {
        return "ImgFilterOverlay"
    }
}
