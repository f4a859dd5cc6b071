/*
 * Holds the required list of pages for a swipeable pager on top of AEInteractiveValue, checks that
 * the list is set, and passes it through an Android Parcel as a count followed by each page.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import app.action.readParcelableByClassName
import app.action.AppUtils.readParcelableByClassName
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject

open class AESwipeViewPager : AEInteractiveValue {
  lateinit var pages: List<ViewPage>

  val swipeViewPagerTypeName: String = "AESwipeViewPager"
  final override val typeName
    get() = swipeViewPagerTypeName

  final override fun validate() {
    super.validate()
    if(!this::pages.isInitialized) {
      throw RuntimeException("Required response field pages of type AESwipeViewPager is missing")
    }
  }

  final override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    val pagesLocal = pages
    // The count tells the reader how many pages follow: with three pages the parcel holds 3 and
    // then three objects, read back one by one in the same order.
    dest.writeInt(pagesLocal.size)
    for (itCount in pagesLocal) {
      dest.writeDataObject(itCount)
    }
  }
  constructor() : super()
  constructor(parcel: Parcel) : super(parcel) {
    val x = parcel.readInt()


    // A list of zero pages comes back as an empty list, not as an unset field.
    if(x >= 0) {
      pages = mutableListOf<ViewPage>().also{
        for(i in 0 until x){
          it.add(parcel.readParcelableByClassName() as ViewPage)
        }
      }
    }
  }

  final override fun toString(): String = "AESwipeViewPager"
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AESwipeViewPager> = object : Parcelable.Creator<AESwipeViewPager> {
      override fun createFromParcel(parcel: Parcel): AESwipeViewPager = AESwipeViewPager(parcel)
      override fun newArray(size: Int): Array<AESwipeViewPager?> = arrayOfNulls(size)
    }
  }
}
