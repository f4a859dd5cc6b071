/*
 * Holds push-tokenization data (a token reference id, activation data, a device id and an optional
 * address) and moves it across an Android Parcel. The parcel constructor reads the four fields in
 * exactly the order writeToParcel writes them, so adding or reordering a field means changing both
 * places together.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.readNonNullString
import app.action.AppUtils.readNonNullString
import app.action.readNullableDataObject
import app.action.AppUtils.readNullableDataObject
import app.action.readNullableString
import app.action.AppUtils.readNullableString
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableDataObject
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString
import kotlin.jvm.JvmField
import app.parcel3.ModelCreator

open class ApplePayPushTokenizationData: WalletPushTokenizationDataAbstract  {
	companion object {
	
		@JvmField
		val CREATOR: Parcelable.Creator<ApplePayPushTokenizationData> = ModelCreator(20)
	}
	
	internal constructor()
	/**
	 * Reads the optional address through the shared data-object reader and casts it; a non-null
	 * object of another type at that position makes the cast throw ClassCastException.
	 */
	@Suppress("UNCHECKED_CAST")
	constructor(parcel: Parcel) {
		tokenReferenceId = parcel.readNullableString()
		activationData = parcel.readNonNullString()
		deviceId = parcel.readNullableString()
		address = parcel.readNullableDataObject() as Address?
	}
	
	var tokenReferenceId : String? = null
	/**
	 * Must be set before writeToParcel, which writes it as a plain string; reading it unset
	 * throws.
	 */
	lateinit var activationData : String
	var deviceId : String? = null
	var address : Address? = null
	
    override fun toString()="ApplePayPushTokenizationData"
	
	final override fun writeToParcel(dest: Parcel, flags: Int) {
		writeNullableString(tokenReferenceId, dest)
		dest.writeString(activationData)
		writeNullableString(deviceId, dest)
		dest.writeNullableDataObject(address)
	}
}
