/*
 * Extends the digital wallet model with a required token provider, placed after the base fields in
 * both validation and parcel order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelParcelCreator

class GooglePayWalletData : DigitalWalletDataAbstract {

    /**
     * Token provider
     */
    lateinit var tokenProvider: String

    /**
     * The base checks run before the tokenProvider check.
     */
    override fun validate() {
        super.validate()
        if (!::tokenProvider.isInitialized) throw RuntimeException("Required response field tokenProvider of type GooglePayWalletData is missing")

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GooglePayWalletData> = ModelParcelCreator(24)
    }

    /**
     * Base fields go first so that the parcel constructor, which calls super(parcel) before
     * reading tokenProvider, sees the same sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(tokenProvider)
    }

    override fun toString(): String {
        return "GooglePayWalletData"
    }


    constructor()

    constructor(parcel: Parcel) : super(parcel) {
        tokenProvider = AppUtils.readNonNullString(parcel)
    }
}
