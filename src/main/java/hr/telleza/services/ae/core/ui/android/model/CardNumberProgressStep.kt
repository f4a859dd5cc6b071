/*
 * A progress step that carries the start and end of a card number on top of ProgressStep's own
 * fields. The parcel constructor and writeToParcel both handle the base class first and then
 * cardNumberStart before cardNumberEnd. validate throws if either string is still unset.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.readNonNullString
import app.action.AppUtils.readNonNullString
import kotlin.jvm.JvmField
import app.parcel3.ModelCreator

open class CardNumberProgressStep: ProgressStep  {
	companion object {
	
		@JvmField
		val CREATOR: Parcelable.Creator<CardNumberProgressStep> = ModelCreator(27)
	}
	
	internal constructor()
	constructor(parcel: Parcel) : super(parcel) {
		cardNumberStart = parcel.readNonNullString()
		cardNumberEnd = parcel.readNonNullString()
	}
	
	val stepName = "CardNumberProgressStep"
	lateinit var cardNumberStart : String
	lateinit var cardNumberEnd : String
	
	/**
	 * The base check runs first, so a base-class failure is reported before either card-number
	 * check.
	 */
	override fun validate() {
		super.validate()
		if (!this::cardNumberStart.isInitialized) {
			throw RuntimeException("Required response field cardNumberStart of type CardNumberProgressStep is missing")
		}
		if (!this::cardNumberEnd.isInitialized) {
			throw RuntimeException("Required response field cardNumberEnd of type CardNumberProgressStep is missing")
		}
	}
	
	override fun getTypeName() = stepName
	
    override fun toString()="CardNumberProgressStep"
	
	final override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest,flags)
		dest.writeString(cardNumberStart)
		dest.writeString(cardNumberEnd)
	}
}
