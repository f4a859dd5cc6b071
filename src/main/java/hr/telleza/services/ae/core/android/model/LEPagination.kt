package hr.telleza.services.ae.core.android.model

import app.action.AppUtils
import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import app.parcel2.ImageLogicParcelCreator

/**
 * Pagination data of a list: its elements, whether more exist, key-value pairs
 * and the action attached to it.
 **/
open class LEPagination : DataObject {

  var elements: List<ListElement>? = null

  var hasMore: Boolean = false

  var pairs: List<KeyValuePair>? = null

  var action: ActionAbstract? = null

  constructor()

  constructor(elements: List<ListElement>?, hasMore: Boolean, pairs: List<KeyValuePair>?, action: ActionAbstract?) {
    this.elements = elements
    this.hasMore = hasMore
    this.pairs = pairs
    this.action = action
  }

  // A missing list is written as a size of -1.
  final override fun writeToParcel(dest: Parcel, flags: Int) {
    // Field order here is the parcel layout: elements, hasMore, pairs, action. Any reader must
    // consume them in this same order.
    dest.writeInt(elements?.size ?: -1)
    elements?.forEach { element -> AppUtils.writeParcelable(dest, element) }
    AppUtils.writeBoolean(dest, hasMore)
    dest.writeInt(pairs?.size ?: -1)
    pairs?.forEach { pair -> AppUtils.writeParcelable(dest, pair) }
    // action may be null, so it takes the nullable writer. The list entries are non-null by type
    // and use the plain writer.
    AppUtils.writeNullableParcelable(dest, action)
  }

  final override fun toString(): String = "LEPagination"

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LEPagination> = ImageLogicParcelCreator(16)
  }
}
