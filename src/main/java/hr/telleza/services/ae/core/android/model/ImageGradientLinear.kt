/*
 * Describes a linear gradient: a list of color strings and an integer direction, both required, on
 * top of the ImageInfo base fields. In the parcel come the base fields, then the color count, then
 * each color, then direction. The Parcel constructor reads them back in that same order.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator
import kotlin.properties.Delegates

open class ImageGradientLinear : ImageInfo {
    override val schemaTypeName = "ImageGradientLinear"

    lateinit var colors: List<String>
    var direction by Delegates.notNull<Int>()

    /**
     * colors is checked first, so when both fields are missing only the colors message is
     * reported.
     */
    override fun checkValidity() {
        if (!::colors.isInitialized) {
            throw RuntimeException("Required response field colors of type ImageGradientLinear is missing")
        }
        // Reading an unset notNull delegate throws IllegalStateException
        try {
            direction
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field direction of type ImageGradientLinear is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, describeContentFlags: Int) {
        super.writeToParcel(dest, describeContentFlags)
        // No -1 null marker is written here, unlike the lists in ImageInfo. colors must be set, or
        // this throws UninitializedPropertyAccessException.
        dest.writeInt(colors.size)

        colors.forEach {
            dest.writeString(it)
        }

        // If direction was never assigned, the notNull delegate throws IllegalStateException here.
        dest.writeInt(direction)
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        val colorsSize = parcel.readInt()

        // A negative count leaves colors uninitialized, and checkValidity would then report it
        // missing. For example, a count of 2 reads exactly two strings before direction.
        if (colorsSize >= 0) {
            colors = ArrayList<String>().apply {
                repeat(colorsSize) {
                    // The !! throws NullPointerException if the parcel yields a null string for a
                    // slot.
                    add(parcel.readString()!!)
                }
            }
        }

        direction = parcel.readInt()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageGradientLinear> = ImageLogicParcelCreator(4)
    }

    override fun toString(): String {
        return "ImageGradientLinear"
    }
}
