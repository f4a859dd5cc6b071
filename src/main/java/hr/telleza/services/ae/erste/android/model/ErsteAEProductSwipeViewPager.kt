/*
 * A Parcelable AEInteractiveValue that holds a required list of ErsteProductViewPage items. The
 * Parcel constructor and writeToParcel must mirror each other. The superclass part comes first,
 * then an element count, then each page as a data object.
 */
package hr.telleza.services.ae.erste.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import app.action.readDataObject
import app.action.AppUtils.readDataObject
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject

open class ErsteAEProductSwipeViewPager : AEInteractiveValue {
    lateinit var pages: List<ErsteProductViewPage>

    constructor()
    override val typeName: String get() = "ErsteAEProductSwipeViewPager"

    override fun validate() {
        super.validate()
        // pages is lateinit, so a missing list is reported here instead of failing on first
        // access.
        if (!::pages.isInitialized) {
            throw RuntimeException("Required response field pages of type ErsteAEProductSwipeViewPager is missing")
        }
    }

    /** Used to reconstruct object from the Parcel **/
    constructor(parcel: Parcel) : super(parcel) {
        var i: Int = 0
        var len: Int = 0
        // This reads the count written by writeToParcel, after super(parcel) has already consumed
        // the superclass part.
        len = parcel.readInt()
        // A negative count leaves pages uninitialized, which validate then reports. A count of
        // zero gives an empty list.
        if (len >= 0) {
            pages = ArrayList()
            i = 0
            while (i < len) {
                (pages as MutableList<ErsteProductViewPage>).add(parcel.readDataObject())
                ++i
            }
        }
    }

    override fun toString() = "ErsteAEProductSwipeViewPager"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(pages.size)
        for (element in pages) {
            dest.writeDataObject(element)
        }
    }

    companion object {
        /** Used to reconstruct object from the Parcel **/
        @JvmField
        val CREATOR: Parcelable.Creator<ErsteAEProductSwipeViewPager> = TypeCreator(22)
    }
}
