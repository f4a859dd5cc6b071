/*
 * Extends AEInput with a required list of RadioItem entries. It is made Parcelable by writing the
 * item count, then each item, after the superclass fields. The Parcel constructor decodes that
 * same layout, and validate rejects an instance whose list was never set.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.readDataObject
import app.action.AppUtils.readDataObject
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject

open class AEInputRadios : AEInput {

    val className = "AEInputRadios"

    lateinit var items: MutableList<RadioItem>

    constructor(): super()

    constructor(p: Parcel) : super(p) {
        run {
            val size = p.readInt()
            // a negative size leaves the list unset
            if (size >= 0) {
                // For example, a stored count of 3 reads three RadioItem objects in order. A count
                // of 0 gives an empty list that still counts as set.
                this.items = ArrayList<RadioItem>().apply {
                    repeat(size) { add(p.readDataObject()) }
                }
            }
        }
    }

    final override fun validate() {
        super.validate()
        if (!this::items.isInitialized) {
            throw RuntimeException("Required response field items of type $className is missing")
        }
    }

    final override val typeName: String get() = className

    /**
     * items must be set before this call. The count written first tells the reader how many
     * objects follow.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        run {
            dest.writeInt(this.items.size)
            for (i in this.items) {
                dest.writeDataObject(i)
            }
        }
    }

    final override fun toString(): String {
        return className
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEInputRadios> = object : Parcelable.Creator<AEInputRadios> {
            override fun createFromParcel(parcel: Parcel): AEInputRadios = AEInputRadios(parcel)

            override fun newArray(size: Int): Array<AEInputRadios?> = arrayOfNulls(size)
        }
    }
}
