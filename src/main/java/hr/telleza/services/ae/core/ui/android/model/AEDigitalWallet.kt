/*
 * Holds a digital-wallet element's two labels and its wallet data object. validate requires all
 * three lateinit fields. The Parcel pair writes and reads the two strings and then the data object
 * after the superclass fields, in one matching order that CREATOR relies on when rebuilding the
 * element.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable

import hr.telleza.services.ae.core.android.model.AdaptiveElement

import app.action.readNonNullString
import app.action.AppUtils.readNonNullString
import app.action.readParcelableByClassName
import app.action.AppUtils.readParcelableByClassName
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject

open class AEDigitalWallet : AdaptiveElement {
    val elementType: String = "AEDigitalWallet"
    lateinit var labelCardInWallet: String
    lateinit var btnManage: String
    /**
     * Typed as DigitalWalletDataAbstract, so the Parcel constructor accepts any stored object of
     * that type or a subtype.
     */
    lateinit var digitalWalletData: DigitalWalletDataAbstract

    constructor() : super()

    override fun validate() {
        // Each missing field throws a RuntimeException naming it, and the checks stop at the first
        // gap found.
        if (!::labelCardInWallet.isInitialized)
            throw RuntimeException("Required response field labelCardInWallet of type AEDigitalWallet is missing")
        if (!::btnManage.isInitialized)
            throw RuntimeException("Required response field btnManage of type AEDigitalWallet is missing")
        if (!::digitalWalletData.isInitialized)
            throw RuntimeException("Required response field digitalWalletData of type AEDigitalWallet is missing")
    }

    override val typeName: String
        get() = elementType

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(labelCardInWallet)
        dest.writeString(btnManage)
        dest.writeDataObject(digitalWalletData)
    }

    override fun toString() = "AEDigitalWallet"

    constructor(parcel: Parcel) : super(parcel) {
        this.labelCardInWallet = parcel.readNonNullString()
        this.btnManage = parcel.readNonNullString()
        // The cast throws ClassCastException if the stored object is not a
        // DigitalWalletDataAbstract.
        this.digitalWalletData = parcel.readParcelableByClassName() as DigitalWalletDataAbstract
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEDigitalWallet> = object : Parcelable.Creator<AEDigitalWallet> {
            override fun createFromParcel(parcel: Parcel): AEDigitalWallet = AEDigitalWallet(parcel)

            // Returns an array of nulls of the requested size, as Parcelable.Creator requires for
            // typed array creation.
            override fun newArray(size: Int): Array<AEDigitalWallet?> = arrayOfNulls(size)
        }
    }
}
