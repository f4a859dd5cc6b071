/*
 * Adds no fields of its own to AEInteractiveValue: validation and Parcel writing and reading go
 * straight to the base. Only the type name and the fixed toString text set this class apart.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEInteractiveValue

open class AEValueHolder : AEInteractiveValue {
  val valueHolderTypeName: String = "AEValueHolder"
  final override val typeName
    get() = valueHolderTypeName

  final override fun validate() {
    super.validate()
  }

  final override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
  }
  constructor() : super()
  constructor(parcel: Parcel) : super(parcel) {
  }

  final override fun toString(): String = "AEValueHolder"
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AEValueHolder> = object : Parcelable.Creator<AEValueHolder> {
      override fun createFromParcel(parcel: Parcel): AEValueHolder = AEValueHolder(parcel)
      override fun newArray(size: Int): Array<AEValueHolder?> = arrayOfNulls(size)
    }
  }
}
