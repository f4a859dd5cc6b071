/*
 * Names a value of the current object state to read, by lookupKey, and parcels lookupKey,
 * lookupValue and flag in that order.
 */
package hr.telleza.services.ae.core.android.model

import app.action.AppUtils
import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator

/**
 * This is expression operand that reads current object state values.
 */
open class LogicValue : LogicAbstract {

  final override val type = "LogicValue"

  /**
   * Key of the value to read.
   */
  lateinit var lookupKey: String

  var lookupValue: String? = null

  var flag: Boolean = false

  constructor(parcel: Parcel) : super() {
    lookupKey = AppUtils.readString(parcel)
    // lookupKey is required and uses plain string reads and writes, while lookupValue may be null
    // and goes through the nullable helpers on both sides.
    lookupValue = AppUtils.readNullableString(parcel)
    flag = AppUtils.readBoolean(parcel)
  }

  constructor() : super()

  final override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeString(lookupKey)
    AppUtils.writeNullableString(lookupValue, dest)
    AppUtils.writeBoolean(dest, flag)
  }

  final override fun toString(): String = "LogicValue"

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LogicValue> = ImageLogicParcelCreator(29)
  }
}
