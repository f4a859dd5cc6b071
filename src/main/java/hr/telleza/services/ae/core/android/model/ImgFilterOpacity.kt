/*
 * Describes a filter with one required integer, opacity. It is written and read as a single plain
 * int, with no null marker.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator
import kotlin.properties.Delegates

open class ImgFilterOpacity : ImgFilter {
    override val schemaTypeName = "ImgFilterOpacity"

    /**
     * With the notNull delegate, writeToParcel throws IllegalStateException if opacity was never
     * assigned, for example after the no-argument constructor.
     */
    var opacity by Delegates.notNull<Int>()

    constructor(parcel: Parcel) : super() {
        opacity = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(opacity)
    }

    constructor() : super()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImgFilterOpacity> = ImageLogicParcelCreator(10)
    }

    override fun toString(): String {
        return "ImgFilterOpacity"
    }
}
