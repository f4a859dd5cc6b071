package hr.telleza.services.ae.core.android.model

import app.action.AppUtils
import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import app.parcel2.ImageLogicParcelCreator

/**
 * List element.
 */
open class ListElement : DataObject {

  /**
   * type is never written to the parcel. Subclasses override it rather than store it.
   */
  open val type = "ListElement"

  /**
   * Key of the element
   */
  var key: String? = null

  /**
   * Value that is attached to element
   */
  var value: String? = null

  /**
   * Hex color of the list element in the app.
   * Default value is "#FFFFFF"
   */
  var color: String = "#FFFFFF"

  /**
   * Display text for the element
   */
  var label: String? = null

  constructor()

  /**
   * Reads key, value, color, label in the same order writeToParcel writes them. color uses the
   * non-null reader because it is always written non-null.
   */
  constructor(parcel: Parcel) : this() {
    key = AppUtils.readNullableString(parcel)
    value = AppUtils.readNullableString(parcel)
    color = AppUtils.readString(parcel)
    label = AppUtils.readNullableString(parcel)
  }

  // Does nothing by default; subclasses may override it.
  open fun clear() {
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    AppUtils.writeNullableString(key, dest)
    AppUtils.writeNullableString(value, dest)
    dest.writeString(color)
    AppUtils.writeNullableString(label, dest)
  }

  override fun toString(): String = "ListElement"

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ListElement> = ImageLogicParcelCreator(18)
  }
}
