/*
 * Describes a comparison of a looked-up value and parcels its fields in a fixed order: lookupKey,
 * lookupValue, flag, comparisonOperator, then dataType.
 */
package hr.telleza.services.ae.core.android.model

import app.action.AppUtils
import android.os.Parcel
import android.os.Parcelable
import kotlin.properties.Delegates
import app.parcel2.ImageLogicParcelCreator

/**
 * Logical operand that compares a looked-up value.
 */
open class LogicCompare : LogicAbstract {

  final override val type = "LogicCompare"

  lateinit var lookupKey: String

  lateinit var lookupValue: String

  var flag: Boolean = false

  lateinit var dataType: CompareDataType

  /**
   * Comparison operator code
   */
  var comparisonOperator: Int by Delegates.notNull<Int>()

  constructor(parcel: Parcel) : super() {
    lookupKey = AppUtils.readString(parcel)
    lookupValue = AppUtils.readString(parcel)
    flag = AppUtils.readBoolean(parcel)
    // The operator code sits before dataType here and in writeToParcel; swapping either side
    // misreads every later field.
    comparisonOperator = parcel.readInt()
    dataType = AppUtils.readParcelable(parcel) as CompareDataType
  }

  /**
   * The no-arg constructor leaves lookupKey, lookupValue and dataType unset and comparisonOperator
   * without a value; all must be assigned before writeToParcel, or reading them throws.
   */
  constructor() : super()

  final override fun writeToParcel(dest: Parcel, flags: Int) {
    super.writeToParcel(dest, flags)
    dest.writeString(lookupKey)
    dest.writeString(lookupValue)
    AppUtils.writeBoolean(dest, flag)
    dest.writeInt(comparisonOperator)
    AppUtils.writeParcelable(dest, dataType)
  }

  final override fun toString(): String = "LogicCompare"

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LogicCompare> = ImageLogicParcelCreator(25)
  }
}
