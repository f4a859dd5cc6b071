/*
 * Holds two condition operands combined by logical OR, parceled as op1 then op2; the parcel
 * constructor reads them in that same order, so reordering one side swaps the operands.
 */
package hr.telleza.services.ae.core.android.model

import app.action.AppUtils
import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ImageLogicParcelCreator

/**
 * Logical OR operand.
 */
open class LogicOr : LogicAbstract {

  final override val type = "LogicOr"

  /**
   * Left part of logical OR operand.
   */
  lateinit var op1: LogicAbstract

  /**
   * Right part of logical OR operand.
   */
  lateinit var op2: LogicAbstract

  constructor(parcel: Parcel) : super() {
    op1 = AppUtils.readParcelable(parcel) as LogicAbstract
    // A value read that is not a LogicAbstract makes the cast throw ClassCastException.
    op2 = AppUtils.readParcelable(parcel) as LogicAbstract
  }

  constructor() : super()

  final override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    AppUtils.writeParcelable(dest, op1)
    AppUtils.writeParcelable(dest, op2)
  }

  final override fun toString(): String = "LogicOr"

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LogicOr> = ImageLogicParcelCreator(28)
  }
}
