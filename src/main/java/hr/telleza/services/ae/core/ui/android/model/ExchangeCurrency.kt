/*
 * Describes a selectable currency with its flag image, optional display name and format, a default
 * value and a list of exchange rates, written field by field into a Parcel.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelParcelCreator
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.properties.Delegates

class ExchangeCurrency : DataObject {

    /**
     * Currency
     */
    lateinit var currency: String

    /**
     * Display name value
     */
    var displayName: StyledString? = null

    /**
     * Image info
     */
    lateinit var flag: ImageInfo

    /**
     * Format info
     */
    var amountFormat: AmountFormat? = null

    /**
     * Default selected value
     */
    var defaultValue: Double by Delegates.notNull()

    /**
     * List with rates
     */
    lateinit var rates: List<ExchangeRateData>



    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExchangeCurrency> = ModelParcelCreator(20)
    }



    /**
     * Every lateinit field and defaultValue must be set before this runs, or the property access
     * throws.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currency)
        AppUtils.writeNullableDataObject(dest, displayName)
        AppUtils.writeDataObject(dest, flag)
        AppUtils.writeNullableDataObject(dest, amountFormat)
        dest.writeDouble(defaultValue)
        // The list goes out as its size followed by each rate, so two rates write 2 and then two
        // objects, while an empty list writes only 0.
        dest.writeInt(rates.size)
        for (dataObjectItem in rates) {
            AppUtils.writeDataObject(dest, dataObjectItem)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ExchangeCurrency"
    }
}
