/*
 * Base type for button styles: subclasses override getTypeName to name their kind. writeToParcel
 * writes nothing here, so a subclass that adds fields must write them itself.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import kotlin.jvm.JvmField
import app.parcel3.ModelCreator

open class ButtonStyleAbstract: DataObject  {
	companion object {
	
		@JvmField
		val CREATOR: Parcelable.Creator<ButtonStyleAbstract> = ModelCreator(23)
	}
	
	internal constructor()
	
	open fun getTypeName() = "ButtonStyleAbstract"
	
    override fun toString()="ButtonStyleAbstract"
	final override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int) {
	}
}
