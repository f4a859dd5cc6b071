/*
 * Wraps one condition operand whose result it inverts; the parcel holds only that operand, written
 * and read back through the AppUtils parcelable helpers.
 */
package hr.telleza.services.ae.core.android.model

import app.action.AppUtils
import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator

/**
 * Inverse operand. Value is true if operand is false.
 */
open class LogicNot : LogicAbstract {

  final override val type = "LogicNot"

  lateinit var op: LogicAbstract

  constructor(parcel: Parcel) : super() {
    op = AppUtils.readParcelable(parcel) as LogicAbstract
  }

  /**
   * Leaves op unassigned, so op must be set before writeToParcel reads it.
   */
  constructor() : super()

  final override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    AppUtils.writeParcelable(dest, op)
  }

  final override fun toString(): String = "LogicNot"

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LogicNot> = ImageLogicParcelCreator(27)
  }
}
