/*
 * Extends the collapsible group with a maximum count of visible items, which defaults to 2, and
 * adds no validation rules of its own. The count is written after all parent fields and read back
 * last, so it must stay at the end of the stream.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

open class AEGroupCollapsibleDetails : AEGroupCollapsibleAbstract {

    var maxVisibleItems: Int = 2

    final override val typeName: String = "AEGroupCollapsibleDetails"

    constructor() : super()

    final override fun validate() {
        super.validate()
    }

    // Parcelable part

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Stored as a plain int, so it cannot be null.
        dest.writeInt(maxVisibleItems)
    }

    constructor(parcel: Parcel) : super(parcel) {
        maxVisibleItems = parcel.readInt()
    }

    final override fun toString(): String = "AEGroupCollapsibleDetails"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AEGroupCollapsibleDetails> = object : Parcelable.Creator<AEGroupCollapsibleDetails> {
            override fun createFromParcel(parcel: Parcel): AEGroupCollapsibleDetails = AEGroupCollapsibleDetails(parcel)

            override fun newArray(size: Int): Array<AEGroupCollapsibleDetails?> = arrayOfNulls(size)
        }
    }
}
