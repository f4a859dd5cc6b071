/*
 * Holds number formatting settings: decimal places, group size, group and decimal symbols, and an
 * optional prefix and suffix. These are written to a Parcel in that order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import hr.telleza.android.kommons.stub.DataObject
import app.action.AppUtils

public open class AmountFormat : DataObject {
    /**
     * Both ints always have a value. grpSym and decSym are lateinit, so writeToParcel throws until
     * they are set.
     */
    public var decimalPlaces : Int = 2
    public var groupSize : Int = 3
    public lateinit var grpSym: String
    public lateinit var decSym: String
    public var prefix : String? = null
    public var suffix : String? = null

    final override fun describeContents(): Int {
        return 0
    }

    final override fun writeToParcel(dest : Parcel, flags : Int) {
        dest.writeInt(decimalPlaces)
        dest.writeInt(groupSize)
        dest.writeString(grpSym)
        dest.writeString(decSym)
        // prefix and suffix may be null, hence the nullable helper. The two symbols above are
        // written directly with writeString.
        AppUtils.writeNullableString(prefix, dest)
        AppUtils.writeNullableString(suffix, dest)
    }

    final override fun toString() : String {
        return "AmountFormat"
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<AmountFormat> = ModelCreator(18)
    }
}
