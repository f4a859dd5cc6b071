/*
 * Adds nothing to ActionHandleImage except its own type name and toString text; validation and the
 * Parcel layout are the parent's, passed through unchanged.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable

open class ActionChangeImage : ActionHandleImage {
  val changeImageTypeName: String = "ActionChangeImage"
  final override val typeName
    get() = changeImageTypeName

  /**
   * Because these overrides are final, no subclass can change the checks or the Parcel layout.
   */
  final override fun validate() {
    super.validate()
  }

  final override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
  }
  constructor() : super()
  constructor(parcel: Parcel) : super(parcel) {
  }

  final override fun toString(): String = "ActionChangeImage"
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ActionChangeImage> = object : Parcelable.Creator<ActionChangeImage> {
      override fun createFromParcel(parcel: Parcel): ActionChangeImage = ActionChangeImage(parcel)
      override fun newArray(size: Int): Array<ActionChangeImage?> = arrayOfNulls(size)
    }
  }
}
