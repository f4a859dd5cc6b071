/*
 * Marks an X axis constraint as leading without adding any state: the parcel constructor and
 * writeToParcel defer entirely to XAxisConstraintType, so the parcel layout is exactly the
 * parent's.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator

/**
 * Leading X axis constraint.
 */
open class LeadingConstraintType : XAxisConstraintType {

  constructor() : super()

  constructor(parcel: Parcel) : super(parcel)

  final override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
  }

  final override fun toString(): String = "LeadingConstraintType"

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LeadingConstraintType> = ImageLogicParcelCreator(17)
  }
}
