/*
 * Adds card details for a digital wallet (network, account suffix, encryption scheme and
 * cardholder name) to the fields of DigitalWalletDataAbstract, and parcels them. The parcel
 * constructor and writeToParcel both handle the base class first and then these four strings in
 * the same order, so the two must stay in step when fields change.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.readNonNullString
import app.action.AppUtils.readNonNullString
import kotlin.jvm.JvmField
import app.parcel3.ModelCreator

open class ApplePayWalletData: DigitalWalletDataAbstract  {
	companion object {
	
		@JvmField
		val CREATOR: Parcelable.Creator<ApplePayWalletData> = ModelCreator(21)
	}
	
	internal constructor()
	constructor(parcel: Parcel) : super(parcel) {
		cardNetwork = parcel.readNonNullString()
		primaryAccountSuffix = parcel.readNonNullString()
		encryptionScheme = parcel.readNonNullString()
		cardholderName = parcel.readNonNullString()
	}
	
	lateinit var cardNetwork : String
	lateinit var primaryAccountSuffix : String
	lateinit var encryptionScheme : String
	lateinit var cardholderName : String
	
	/**
	 * Runs the base checks first, then checks the four lateinit fields in declaration order and
	 * throws a RuntimeException naming the first one still unset, so a missing cardNetwork is
	 * reported before a missing cardholderName.
	 */
	override fun validate() {
		super.validate()
		if (!this::cardNetwork.isInitialized) {
			throw RuntimeException("Required response field cardNetwork of type ApplePayWalletData is missing")
		}
		if (!this::primaryAccountSuffix.isInitialized) {
			throw RuntimeException("Required response field primaryAccountSuffix of type ApplePayWalletData is missing")
		}
		if (!this::encryptionScheme.isInitialized) {
			throw RuntimeException("Required response field encryptionScheme of type ApplePayWalletData is missing")
		}
		if (!this::cardholderName.isInitialized) {
			throw RuntimeException("Required response field cardholderName of type ApplePayWalletData is missing")
		}
	}
	
    override fun toString()="ApplePayWalletData"
	
	/**
	 * The superclass part goes first because the parcel constructor calls super(parcel) before
	 * reading these strings.
	 */
	final override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest,flags)
		dest.writeString(cardNetwork)
		dest.writeString(primaryAccountSuffix)
		dest.writeString(encryptionScheme)
		dest.writeString(cardholderName)
	}
}
