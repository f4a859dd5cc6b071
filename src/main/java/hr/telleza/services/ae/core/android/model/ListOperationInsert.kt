package hr.telleza.services.ae.core.android.model

import app.action.AppUtils
import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator

/**
 * This is list operation implementation that will insert elements in an existing list.
 */
open class ListOperationInsert : ListOperation {

  final override val type = "ListOperationInsert"

  /**
   * Unique identifier of ListElement before insertion position.
   */
  var key: String? = null

  /**
   * Position of elements ( n-th element ) behind the ListElement described by key.
   */
  var position: Int = 1

  /**
   * Elements to insert in list after ListElement described by key.
   */
  lateinit var listElements: List<ListElement>

  /**
   * Reads key, position, count, then elements, mirroring writeToParcel.
   */
  constructor(parcel: Parcel) : super() {
    key = AppUtils.readNullableString(parcel)
    // The default position of 1 only holds for the no-arg constructor. Here it always comes from
    // the parcel.
    position = parcel.readInt()
    val size = parcel.readInt()
    // A negative count leaves listElements unset, and writeToParcel would then throw.
    if (size >= 0) {
      listElements = ArrayList()
      for (i in 0 until size) {
        (listElements as MutableList<ListElement>).add(AppUtils.readParcelable(parcel) as ListElement)
      }
    }
  }

  constructor() : super()

  final override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    AppUtils.writeNullableString(key, dest)
    dest.writeInt(position)
    // Each element is written with its own type, so subclasses of ListElement survive the round
    // trip.
    dest.writeInt(listElements.size)
    for (element in listElements) {
      AppUtils.writeParcelable(dest, element)
    }
  }

  final override fun toString(): String = "ListOperationInsert"

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ListOperationInsert> = ImageLogicParcelCreator(21)
  }
}
