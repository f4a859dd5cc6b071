/*
 * Adds an integer spacing to a group, defaulting to 2, and appends it after every AEGroupAbstract
 * field when the group is parcelled.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/**
 * AEGroupHorizontal
 * Group of adaptive elements that adds a spacing value to AEGroupAbstract.
 */
open class AEGroupHorizontal : AEGroupAbstract {
    override val typeName = "AEGroupHorizontal"
    var spacing: Int = 2

    override fun validate() {
        super.validate()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(spacing)
    }

    constructor() : super()
    constructor(parcel: Parcel) : super(parcel) {
        // This is read last because it is written last; the parcelled value replaces the default,
        // so a written 0 reads back as 0 rather than 2.
        spacing = parcel.readInt()
    }

    override fun toString(): String = "AEGroupHorizontal"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEGroupHorizontal> = ParcelCreator(16)
    }
}
