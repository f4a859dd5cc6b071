/*
 * Describes a swipeable pager of card pages with an optional swipe action, built on the
 * interactive-value element. validate runs the parent's check first and then requires pages.
 * Writing stores the parent data, then a page count, each page and the nullable action, in that
 * order. The Parcel constructor reads them back in the same sequence.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable

import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import hr.telleza.services.ae.core.android.model.ActionAbstract

import app.action.readNullableParcelable
import app.action.AppUtils.readNullableParcelable
import app.action.readParcelableByClassName
import app.action.AppUtils.readParcelableByClassName
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableDataObject

open class AECardSwipeViewPager : AEInteractiveValue {
    val elementType: String = "AECardSwipeViewPager"
    lateinit var pages: List<CardViewPage>
    /**
     * Optional, so validate does not check it and it goes through the nullable writer and reader.
     */
    var swipeAction: ActionAbstract? = null

    constructor() : super()

    override fun validate() {
        super<AEInteractiveValue>.validate()
        if (!::pages.isInitialized)
            throw RuntimeException("Required response field pages of type AECardSwipeViewPager is missing")
    }

    override val typeName: String
        get() = elementType

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super<AEInteractiveValue>.writeToParcel(dest, flags)
        // The count precedes the pages; an empty list writes 0 and reads back as an empty list,
        // which still counts as initialized.
        dest.writeInt(pages.size)
        for (item in pages) {
            dest.writeDataObject(item)
        }
        // Pairs with readNullableParcelable in the Parcel constructor rather than
        // readParcelableByClassName, because the value may be null.
        dest.writeNullableDataObject(swipeAction)
    }

    override fun toString() = "AECardSwipeViewPager"

    constructor(parcel: Parcel) : super(parcel) {
        val pagesSize = parcel.readInt()
        // A negative count leaves pages uninitialized, which validate then reports as missing.
        if (pagesSize >= 0) {
            val pagesList = mutableListOf<CardViewPage>()
            (0 until pagesSize).forEach {
                pagesList.add(parcel.readParcelableByClassName() as CardViewPage)
            }
            this.pages = pagesList
        }
        this.swipeAction = parcel.readNullableParcelable()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AECardSwipeViewPager> = object : Parcelable.Creator<AECardSwipeViewPager> {
            override fun createFromParcel(parcel: Parcel): AECardSwipeViewPager = AECardSwipeViewPager(parcel)

            override fun newArray(size: Int): Array<AECardSwipeViewPager?> = arrayOfNulls(size)
        }
    }
}
