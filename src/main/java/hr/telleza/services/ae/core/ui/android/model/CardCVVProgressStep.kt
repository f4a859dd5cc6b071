/*
 * A progress step that adds no fields to ProgressStep. Validation and parcelling defer entirely to
 * the base class, and getTypeName reports the fixed stepName string.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import app.parcel3.ModelCreator

open class CardCVVProgressStep: ProgressStep  {
	companion object {
	
		@JvmField
		val CREATOR: Parcelable.Creator<CardCVVProgressStep> = ModelCreator(25)
	}
	
	internal constructor()
	constructor(parcel: Parcel) : super(parcel)
	
	val stepName = "CardCVVProgressStep"
	
	override fun validate() {
		super.validate()
	}
	
	override fun getTypeName() = stepName
	
    override fun toString()="CardCVVProgressStep"
	
	final override fun writeToParcel(dest: Parcel, flags: Int) {
		super.writeToParcel(dest,flags)
	}
}
