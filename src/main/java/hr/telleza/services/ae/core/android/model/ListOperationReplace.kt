/*
 * Carries a full replacement list of elements and moves it through a parcel as a count followed by
 * each element, with the parcel constructor reading in the same order that writeToParcel writes.
 */
package hr.telleza.services.ae.core.android.model

import app.action.AppUtils
import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator

/**
 * This is list operation implementation that will replace whole list definition.
 */
open class ListOperationReplace : ListOperation {

  final override val type = "ListOperationReplace"

  /**
   * Elements that replace existing list elements.
   */
  lateinit var listElements: List<ListElement>

  constructor(parcel: Parcel) : super() {
    val size = parcel.readInt()
    // A negative count leaves listElements unassigned, while a count of 0 gives an empty list.
    if (size >= 0) {
      listElements = ArrayList()
      for (i in 0 until size) {
        (listElements as MutableList<ListElement>).add(AppUtils.readParcelable(parcel) as ListElement)
      }
    }
  }

  constructor() : super()

  /**
   * For example, two elements write the count 2, then each element in list order.
   */
  final override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeInt(listElements.size)
    for (element in listElements) {
      AppUtils.writeParcelable(dest, element)
    }
  }

  final override fun toString(): String = "ListOperationReplace"

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ListOperationReplace> = ImageLogicParcelCreator(22)
  }
}
