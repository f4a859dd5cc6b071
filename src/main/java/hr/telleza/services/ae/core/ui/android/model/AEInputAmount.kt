/*
 * Extends the floating input with a required currency key and a list of currency specs. After the
 * floating input's fields, the Parcel holds the key string, then an int count and that many specs.
 * writeToParcel emits the same sequence, and validate checks both fields after the parent checks.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.AEModelParcelCreator
import app.action.AppUtils

class AEInputAmount : AEInputFloating {
    override val typeName: String = "AEInputAmount"


    lateinit var currencyKey: String
    lateinit var currencies: List<CurrencySpec>

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        currencyKey = AppUtils.readNonNullString(parcel)
        val currencyCount = parcel.readInt()
        // A negative count leaves currencies unset, so validate throws; for example, count 3 reads
        // three CurrencySpec entries.
        if (currencyCount >= 0) {
            currencies = ArrayList<CurrencySpec>()
            for (i in 0 until currencyCount) {
                (currencies as MutableList<CurrencySpec>).add(AppUtils.safeReadParcelable(parcel))
            }
        }
    }

    override fun validate() {
        super.validate()
        if (!::currencyKey.isInitialized) {
            throw kotlin.RuntimeException("Required response field currencyKey of type AEInputAmount is missing")
        }
        if (!::currencies.isInitialized) {
            throw kotlin.RuntimeException("Required response field currencies of type AEInputAmount is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Writing assumes validate has passed, because reading an unset lateinit here throws
        // UninitializedPropertyAccessException.
        dest.writeString(currencyKey)
        dest.writeInt(currencies.size)
        for (currency in currencies) {
            AppUtils.writeParcelable(dest, currency)
        }
    }

    override fun toString() = "AEInputAmount"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEInputAmount> = AEModelParcelCreator (3)
    }
}
