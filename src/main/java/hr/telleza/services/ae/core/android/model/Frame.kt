package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator
import hr.telleza.android.kommons.stub.DataObject

@Suppress("unused")
class Frame : DataObject {
    /**
     * Unset edges stay 0 and are written as 0.
     */
    @JvmField
    var left: Int = 0

    @JvmField
    var top: Int = 0

    @JvmField
    var right: Int = 0

    @JvmField
    var bottom: Int = 0

    /**
     * Describes the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled by this Parcelable object instance.
     */
    override fun describeContents(): Int =
        0


    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or [Parcelable.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Four ints in the order left, top, right, bottom, and a reader must keep this order. For
        // example, left 10, top 20, right 110, bottom 220 is written as 10, 20, 110, 220.
        writeInt(left)
        writeInt(top)
        writeInt(right)
        writeInt(bottom)
    }

    override fun toString(): String =
        "Frame"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Frame> = ImageLogicParcelCreator(0)
    }
}
