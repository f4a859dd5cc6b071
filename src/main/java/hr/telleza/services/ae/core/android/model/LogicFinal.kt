/*
 * A condition whose result is the fixed boolean value, parceled as that single boolean.
 */
package hr.telleza.services.ae.core.android.model

import app.action.AppUtils
import android.os.Parcel
import android.os.Parcelable
import kotlin.properties.Delegates
import app.parcel2.ImageLogicParcelCreator

/**
 * Final operand with a fixed boolean value.
 */
open class LogicFinal : LogicAbstract {

  final override val type = "LogicFinal"

  /**
   * Reading value before it is assigned throws IllegalStateException, so an object built with the
   * no-arg constructor must get a value before writeToParcel.
   */
  var value: Boolean by Delegates.notNull<Boolean>()

  constructor(parcel: Parcel) : super() {
    value = AppUtils.readBoolean(parcel)
  }

  constructor() : super()

  final override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    AppUtils.writeBoolean(dest, value)
  }

  final override fun toString(): String = "LogicFinal"

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LogicFinal> = ImageLogicParcelCreator(26)
  }
}
