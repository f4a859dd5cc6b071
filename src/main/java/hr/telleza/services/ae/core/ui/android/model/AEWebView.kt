/*
 * Describes a web view on top of AdaptiveElement: a required file, an optional url, optional lists
 * of deep-link handlers and key-value pairs, and an optional action. validate insists only on
 * data. writeToParcel and the Parcel constructor move the fields in the same order after the base
 * data: data, url, the two counted lists, then action.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.FileInfo
import hr.telleza.services.ae.core.android.model.KeyValuePair
import app.action.readNullableParcelable
import app.action.AppUtils.readNullableParcelable
import app.action.readNullableString
import app.action.AppUtils.readNullableString
import app.action.readParcelableByClassName
import app.action.AppUtils.readParcelableByClassName
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableDataObject
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

open class AEWebView : AdaptiveElement {
  lateinit var data: FileInfo
  var url: String? = null
  var deepLinkHandlers: List<DeepLinkHandler>? = null
  var keyValuePairs: List<KeyValuePair>? = null
  var action: ActionAbstract? = null

  val webViewTypeName: String = "AEWebView"
  final override val typeName
    get() = webViewTypeName

  final override fun validate() {
    if(!this::data.isInitialized) {
      throw RuntimeException("Required response field data of type AEWebView is missing")
    }
  }

  final override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    // Reading data here throws UninitializedPropertyAccessException if it was never set, so
    // validate should pass before writing.
    dest.writeDataObject(data)
    writeNullableString(url, dest)
    val deepLinkHandlersLocal = deepLinkHandlers
    // Each list is written as its size and then its items, with -1 marking null; the reader keeps
    // null and empty apart in the same way.
    dest.writeInt(if(deepLinkHandlersLocal == null) -1 else deepLinkHandlersLocal.size)
    deepLinkHandlersLocal?.let {
      for (itCount in deepLinkHandlersLocal) {
        dest.writeDataObject(itCount)
      }
    }
    val keyValuePairsLocal = keyValuePairs
    dest.writeInt(if(keyValuePairsLocal == null) -1 else keyValuePairsLocal.size)
    keyValuePairsLocal?.let {
      for (itCount in keyValuePairsLocal) {
        dest.writeDataObject(itCount)
      }
    }
    dest.writeNullableDataObject(action)
  }
  constructor() : super()
  constructor(parcel: Parcel) : super(parcel) {
    data = parcel.readParcelableByClassName() as FileInfo
    url = parcel.readNullableString()
    // The single counter x is reused for both lists, so the second readInt must come right after
    // the last handler has been read.
    var x = parcel.readInt()


    if(x >= 0) {
      deepLinkHandlers = mutableListOf<DeepLinkHandler>().also{
        for(i in 0 until x){
          it.add(parcel.readParcelableByClassName() as DeepLinkHandler)
        }
      }
    }
    x = parcel.readInt()


    if(x >= 0) {
      keyValuePairs = mutableListOf<KeyValuePair>().also{
        for(i in 0 until x){
          it.add(parcel.readParcelableByClassName() as KeyValuePair)
        }
      }
    }
    // action was written with writeNullableDataObject, so it is read back with the matching
    // nullable reader and may be null.
    action = parcel.readNullableParcelable()
  }

  final override fun toString(): String = "AEWebView"
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AEWebView> = object : Parcelable.Creator<AEWebView> {
      override fun createFromParcel(parcel: Parcel): AEWebView = AEWebView(parcel)
      override fun newArray(size: Int): Array<AEWebView?> = arrayOfNulls(size)
    }
  }
}
