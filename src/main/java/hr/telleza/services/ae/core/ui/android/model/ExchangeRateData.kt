/*
 * Pairs a counter currency code with a multiplier and writes both to a Parcel.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelParcelCreator
import hr.telleza.android.kommons.stub.DataObject
import kotlin.properties.Delegates

class ExchangeRateData : DataObject {

    /**
     * Counter currency
     */
    lateinit var counterCurrency: String

    /**
     * Multiplier
     */
    var multiplier: Double by Delegates.notNull()




    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExchangeRateData> = ModelParcelCreator(21)
    }



    /**
     * Reading multiplier before it is assigned throws, since Delegates.notNull has no default, and
     * counterCurrency likewise must be set first.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(counterCurrency)
        dest.writeDouble(multiplier)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ExchangeRateData"
    }
}
