/*
 * Holds a selector made of one required action and one required icon on top of the
 * AEInteractiveValue base, and carries both through an Android Parcel. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order: the base data first through
 * super, then selectorAction, then selectorIcon.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import app.action.readParcelableByClassName
import app.action.AppUtils.readParcelableByClassName
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject

/**
 * Every override in this open class is final, so a subclass cannot change the type name, the
 * checks or the Parcel layout.
 */
open class AESimpleListSelector : AEInteractiveValue {
  lateinit var selectorAction: ActionAbstract
  lateinit var selectorIcon: ImageInfo

  val simpleListSelectorTypeName: String = "AESimpleListSelector"
  final override val typeName
    get() = simpleListSelectorTypeName

  /**
   * Runs any base check first, then throws on the first unset field, so selectorIcon is checked
   * only when selectorAction is set.
   */
  final override fun validate() {
    super.validate()
    if(!this::selectorAction.isInitialized) {
      throw RuntimeException("Required response field selectorAction of type AESimpleListSelector is missing")
    }
    if(!this::selectorIcon.isInitialized) {
      throw RuntimeException("Required response field selectorIcon of type AESimpleListSelector is missing")
    }
  }

  final override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeDataObject(selectorAction)
    dest.writeDataObject(selectorIcon)
  }
  constructor() : super()
  constructor(parcel: Parcel) : super(parcel) {
    selectorAction = parcel.readParcelableByClassName() as ActionAbstract
    selectorIcon = parcel.readParcelableByClassName() as ImageInfo
  }

  final override fun toString(): String = "AESimpleListSelector"
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AESimpleListSelector> = object : Parcelable.Creator<AESimpleListSelector> {
      override fun createFromParcel(parcel: Parcel): AESimpleListSelector = AESimpleListSelector(parcel)
      override fun newArray(size: Int): Array<AESimpleListSelector?> = arrayOfNulls(size)
    }
  }
}
