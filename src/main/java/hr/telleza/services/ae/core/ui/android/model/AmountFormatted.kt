/*
 * Extends Amount with a StyledString display value. It appends that value after the value and
 * currency in the parcel and checks it after Amount's own required fields.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import hr.telleza.services.ae.core.android.model.StyledString
import app.action.AppUtils

public open class AmountFormatted : Amount {
  public constructor() {
  }
  public constructor(parcel : Parcel) : super(parcel) {
    // super(parcel) has already read value and currency, so displayValue is the third item read.
    // This matches writeToParcel, which calls super before writing it.
    displayValue = AppUtils.readParcelableByClassName(parcel)
  }
  final override fun validate() {
    // Runs first, so a missing value or currency is reported before a missing displayValue.
    super.validate()
    if (!(::displayValue.isInitialized)) throw RuntimeException("Required response field displayValue of type AmountFormatted is missing")
  }

  public lateinit var displayValue: StyledString

  final override fun writeToParcel(dest : Parcel, flags : Int) {
    super.writeToParcel(dest, flags)
    AppUtils.writeDataObject(dest, displayValue)
  }

  final override fun toString() : String {
    return "AmountFormatted"
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<AmountFormatted> = ModelCreator(19)
  }
}
