/*
 * Pairs an action with a button style and writes both to a Parcel as data objects, action first.
 * Both fields are lateinit, so writeToParcel throws if either was never set.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import kotlin.jvm.JvmField
import app.parcel3.ModelCreator

open class Button: DataObject  {
	companion object {
	
		@JvmField
		val CREATOR: Parcelable.Creator<Button> = ModelCreator(22)
	}
	
	internal constructor()
	
	lateinit var action : ActionAbstract
	lateinit var buttonStyle : ButtonStyleAbstract
	
    override fun toString()="Button"
	
	final override fun describeContents() = 0
	final override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeDataObject(action)
		dest.writeDataObject(buttonStyle)
	}
}
