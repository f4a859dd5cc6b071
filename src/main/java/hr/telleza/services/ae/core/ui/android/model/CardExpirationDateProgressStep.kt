/*
 * A progress step with no fields beyond those of ProgressStep. Its parcel constructor, validate
 * and writeToParcel all defer to the base class, and getTypeName returns the fixed stepName value.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import app.parcel3.ModelCreator

open class CardExpirationDateProgressStep: ProgressStep  {
	companion object {
	
		@JvmField
		val CREATOR: Parcelable.Creator<CardExpirationDateProgressStep> = ModelCreator(26)
	}
	
	internal constructor()
	constructor(parcel: Parcel) : super(parcel)
	
	val stepName = "CardExpirationDateProgressStep"
	
	override fun validate() {
		super.validate()
	}
	
	/**
	 * The returned name equals the class name string held in stepName.
	 */
	override fun getTypeName() = stepName
	
    override fun toString()="CardExpirationDateProgressStep"
	
	final override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest,flags)
	}
}
