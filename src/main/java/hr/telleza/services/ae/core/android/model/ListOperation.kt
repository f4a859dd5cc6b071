/*
 * Root of the list operation types; it parcels no fields, so each subclass's parcel data starts
 * with its own first field.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import app.parcel2.ImageLogicParcelCreator

/**
 * Base type of the operations on a data list.
 */
open class ListOperation : DataObject {

  open val type = "ListOperation"

  override fun toString(): String = "ListOperation"

  /**
   * Writes nothing, but subclasses still call it first.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ListOperation> = ImageLogicParcelCreator(19)
  }
}
