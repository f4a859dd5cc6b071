package hr.telleza.services.ae.core.android.model

import app.action.AppUtils
import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator

/**
 * This is list operation implementation that will delete existing elements in list.
 */
open class ListOperationDelete : ListOperation {

  final override val type = "ListOperationDelete"

  /**
   * Element ids of piece of list that need to be deleted.
   */
  lateinit var elementIdList: List<String>

  /**
   * With a negative size elementIdList stays unset, and any later read of it throws.
   */
  constructor(parcel: Parcel) : super() {
    val size = parcel.readInt()
    if (size >= 0) {
      elementIdList = ArrayList()
      for (i in 0 until size) {
        (elementIdList as MutableList<String>).add(AppUtils.readString(parcel))
      }
    }
  }

  constructor() : super()

  final override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    // The count precedes the ids so the Parcel constructor knows how many strings to read.
    dest.writeInt(elementIdList.size)
    for (s in elementIdList) {
      dest.writeString(s)
    }
  }

  final override fun toString(): String = "ListOperationDelete"

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ListOperationDelete> = ImageLogicParcelCreator(20)
  }
}
