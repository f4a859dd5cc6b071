/*
 * Holds the base image description: an optional list of ImgFilter objects and an optional label.
 * It writes them to a Parcel and rebuilds them from one. ImageColor, ImageEmb,
 * ImageGradientLinear, ImageRes and ImageURL call this writeToParcel and this Parcel constructor
 * before their own fields, so these base fields always come first. The two methods must keep the
 * same order.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator
import hr.telleza.android.kommons.stub.DataObject
import app.action.AppUtils.readNullableString
import app.action.readNullableString
import app.action.AppUtils.readParcelableByClassName
import app.action.readParcelableByClassName
import app.action.AppUtils.writeDataObject
import app.action.writeDataObject
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

open class ImageInfo : DataObject {
    open val schemaTypeName = "ImageInfo"

    var filters: MutableList<ImgFilter>? = null
    var label: String? = null

    /**
     * There are no required fields at this level. The subclasses override this to throw when their
     * own required fields are unset.
     */
    open fun checkValidity() {

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A size of -1 marks a null list
        filters?.size?.let {
            dest.writeInt(it)
        } ?: dest.writeInt(-1)

        // A null list writes only the -1 count. An empty list writes 0 and reads back as an empty
        // list, so null and empty stay distinct.
        filters?.forEach {
            writeDataObject(dest, it)
        }

        writeNullableString(label, dest)
    }

    constructor()

    constructor(parcel: Parcel) : this() {
        val filtersSize = parcel.readInt()

        // Any negative count, not only -1, leaves filters null.
        if (filtersSize >= 0) {
            filters = ArrayList<ImgFilter>().apply {
                repeat(filtersSize) {
                    // Each entry must be an ImgFilter, or the cast throws ClassCastException.
                    add(
                        readParcelableByClassName(parcel) as ImgFilter
                    )
                }
            }
        }

        // This is read last to mirror writeNullableString at the end of writeToParcel.
        label = readNullableString(parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageInfo> = ImageLogicParcelCreator(5)
    }

    override fun toString(): String {
        return "ImageInfo"
    }
}
