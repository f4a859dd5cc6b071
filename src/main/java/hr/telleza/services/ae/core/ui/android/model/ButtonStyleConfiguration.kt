/*
 * Colours and a style name for a button, written to a Parcel in the order text colour, background
 * colour, border colour, style.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString
import hr.telleza.android.kommons.stub.DataObject
import kotlin.jvm.JvmField
import app.parcel3.ModelCreator

open class ButtonStyleConfiguration: DataObject  {
	companion object {
	
		@JvmField
		val CREATOR: Parcelable.Creator<ButtonStyleConfiguration> = ModelCreator(24)
	}
	
	internal constructor()
	
	/**
	 * Required: writeToParcel throws if it was never assigned.
	 */
	lateinit var textColor : String
	var backgroundColor : String? = null
	var borderColor : String? = null
	/**
	 * Defaults to "solid" when never assigned, and is written with writeString like textColor
	 * rather than with the nullable writer used for the two optional colours.
	 */
	var style = "solid"
	
    override fun toString()="ButtonStyleConfiguration"
	
	final override fun describeContents() = 0
	final override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(textColor)
		writeNullableString(backgroundColor, dest)
		writeNullableString(borderColor, dest)
		dest.writeString(style)
	}
}
