/*
 * Pairs a BigDecimal value with a Currency and passes both through a Parcel, value first.
 * writeToParcel and validate are open. A subclass that calls super first, as AmountFormatted does,
 * keeps the pair ahead of its own data.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import hr.telleza.android.kommons.stub.DataObject
import java.math.BigDecimal
import app.action.AppUtils

public open class Amount : DataObject {
    public constructor() {
    }
    public constructor(parcel : Parcel) : this() {
        // The !! turns a null from readBigDecimal into a NullPointerException. A parcel without a
        // value therefore fails here rather than in validate.
        value = AppUtils.readBigDecimal(parcel)!!
        currency = AppUtils.readParcelableByClassName(parcel)
    }
    public open fun validate() {
        if (!(::value.isInitialized)) throw RuntimeException("Required response field value of type Amount is missing")
        if (!(::currency.isInitialized)) throw RuntimeException("Required response field currency of type Amount is missing")
    }

    public lateinit var value: BigDecimal
    public lateinit var currency: Currency

    final override fun describeContents(): Int {
        return 0
    }

    /**
     * Throws UninitializedPropertyAccessException if value or currency was never assigned.
     */
    override fun writeToParcel(dest : Parcel, flags : Int) {
        AppUtils.writeBigDecimal(dest, value)
        AppUtils.writeDataObject(dest, currency)
    }

    public override fun toString() : String {
        return "Amount"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Amount> = ModelCreator(17)
    }
}
