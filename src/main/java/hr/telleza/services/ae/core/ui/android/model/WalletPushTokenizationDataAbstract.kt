/*
 * Parcelable base type with no fields of its own. describeContents is final, while toString and
 * writeToParcel stay open for subclasses.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import hr.telleza.android.kommons.stub.DataObject

open class WalletPushTokenizationDataAbstract : DataObject {
    final override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "WalletPushTokenizationDataAbstract"
    }

    /**
     * Writes nothing because this type holds no state.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalletPushTokenizationDataAbstract> = TypeCreator(21)
    }
}
