/*
 * A chart axis label: a position index and its text, written to a Parcel as an int followed by a
 * string.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import kotlin.jvm.JvmField
import kotlin.properties.Delegates
import app.parcel3.ModelCreator

open class ChartAxisMark: DataObject  {
	companion object {
	
		@JvmField
		val CREATOR: Parcelable.Creator<ChartAxisMark> = ModelCreator(29)
	}
	
	internal constructor()
	
	/**
	 * Reading index before any assignment throws IllegalStateException, because the no-argument
	 * constructor leaves it unset.
	 */
	var index : Int by Delegates.notNull()
	lateinit var text : String
	
    override fun toString()="ChartAxisMark"
	
	internal constructor(index:Int,text:String) {
		this.index = index
		this.text = text
	}
	final override fun describeContents() = 0
	final override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(index)
		dest.writeString(text)
	}
}
