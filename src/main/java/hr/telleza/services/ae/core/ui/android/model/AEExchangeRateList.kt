/*
 * Holds a required list of ExchangeCurrency entries and a required currenciesOrderKey string,
 * checks that both are set, and passes them through an Android Parcel. writeToParcel lets the
 * superclass write first, then appends the key, a count and each currency. The Parcel constructor
 * reads the same fields in the same order after super(parcel), so the two must change together.
 * CREATOR exposes that constructor to Android as the static field it looks up.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import kotlin.jvm.JvmField
import app.action.writeDataObject as dataObject
import app.action.readNonNullString as nonNullString
import app.action.readParcelableByClassName as parcelable

open class AEExchangeRateList : AEInteractiveValue {

    lateinit var currencies: List<ExchangeCurrency>
    lateinit var currenciesOrderKey: String

    final override val typeName: String = "AEExchangeRateList"

    constructor() : super()

    /**
     * Throws on the first missing required field, after the superclass rules have run; the key is
     * checked before the list.
     */
    final override fun validate() {
        super.validate()
        if (!::currenciesOrderKey.isInitialized) {
            throw RuntimeException("Required response field currenciesOrderKey of type AEExchangeRateList is missing")
        }

        if (!::currencies.isInitialized) {
            throw RuntimeException("Required response field currencies of type AEExchangeRateList is missing")
        }
    }

    // Parcelable part

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(currenciesOrderKey)
        dest.writeInt(currencies.size)
        currencies.forEach { dest.dataObject(it) }
    }

    constructor(parcel: Parcel) : super(parcel) {
        currenciesOrderKey = parcel.nonNullString()
        // The count written by writeToParcel drives the loop. A negative count leaves currencies
        // unset, which validate then reports as missing.
        val currenciesSize = parcel.readInt()
        if (currenciesSize >= 0) {
            currencies = mutableListOf()
            for (i in 0 until currenciesSize) {
                (currencies as MutableList<ExchangeCurrency>).add(parcel.parcelable() as ExchangeCurrency)
            }
        }
    }

    final override fun toString(): String = "AEExchangeRateList"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AEExchangeRateList> = object : Parcelable.Creator<AEExchangeRateList> {
            override fun createFromParcel(parcel: Parcel): AEExchangeRateList = AEExchangeRateList(parcel)

            override fun newArray(size: Int): Array<AEExchangeRateList?> = arrayOfNulls(size)
        }
    }
}
