/*
 * Holds the values for pushing a card into a wallet, five strings plus an address, and moves them
 * through a Parcel. The parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, strings first and the address last.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelParcelCreator

class GooglePayPushTokenizationData : WalletPushTokenizationDataAbstract {

    /**
     * OPC
     */
    lateinit var opc: String

    lateinit var cardNetwork: String

    /**
     * Token provider
     */
    lateinit var tokenProvider: String

    /**
     * display name
     */
    lateinit var displayName: String

    /**
     * Last card number digits
     */
    lateinit var lastDigits: String

    /**
     * Address
     */
    lateinit var address: Address

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GooglePayPushTokenizationData> = ModelParcelCreator(23)
    }

    /**
     * Each string is read with readNonNullString, and the address is cast to Address, so a parcel
     * whose object is not an Address fails the cast.
     */
    constructor(parcel: Parcel) {
        opc = AppUtils.readNonNullString(parcel)
        cardNetwork = AppUtils.readNonNullString(parcel)
        tokenProvider = AppUtils.readNonNullString(parcel)
        displayName = AppUtils.readNonNullString(parcel)
        lastDigits = AppUtils.readNonNullString(parcel)
        address = AppUtils.readParcelableByClassName(parcel) as Address
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(opc)
        dest.writeString(cardNetwork)
        dest.writeString(tokenProvider)
        dest.writeString(displayName)
        dest.writeString(lastDigits)
        AppUtils.writeDataObject(dest, address)
    }

    /**
     * The empty constructor leaves every lateinit field unset until it is assigned.
     */
    constructor()

    override fun toString(): String {
        return "GooglePayPushTokenizationData"
    }
}
