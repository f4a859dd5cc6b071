/*
 * Top-level chart description: an optional legend, an optional list of periods, an integer
 * precision and an optional caption, moved across a Parcel. The parcel constructor reads exactly
 * what writeToParcel writes, in the same order, with the periods list preceded by its size.
 * getType, reset and writeToParcel are open for subclasses to extend.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.readDataObject
import app.action.AppUtils.readDataObject
import app.action.readNullableDataObject
import app.action.AppUtils.readNullableDataObject
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableDataObject
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.jvm.JvmField
import app.parcel3.ModelParcelCreator

open class ChartData: DataObject  {
	companion object {
	
		@JvmField
		val CREATOR: Parcelable.Creator<ChartData> = ModelParcelCreator(0)
	}
	
	internal constructor()
	@Suppress("UNCHECKED_CAST")
	constructor(parcel: Parcel) : this() {
		chartLegend = parcel.readNullableDataObject() as ChartLegend?
		// a size of -1 marks a missing list
		val periodsSize = parcel.readInt()
		// Any negative size leaves periods null, 0 gives an empty list, and 3 reads three
		// ChartPeriod objects in order.
		if (periodsSize >= 0) {
			periods = ArrayList()
			for (i in 0 until periodsSize) {
				(periods as MutableList<ChartPeriod>).add(parcel.readDataObject() as ChartPeriod)
			}
		}
		// Read after the list, so every list item must be consumed first or this int would come
		// from the wrong position.
		precision = parcel.readInt()
		caption = parcel.readNullableDataObject() as StyledString?
	}
	
	open fun getType() = "ChartData"
	var chartLegend : ChartLegend? = null
	var periods : List<ChartPeriod>? = null
	var precision = 0
	var caption : StyledString? = null
	
    override fun toString()="ChartData"
	
	final override fun describeContents() = 0
	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeNullableDataObject(chartLegend)
		val periodsSize = if (periods != null) periods!!.size else -1
		dest.writeInt(periodsSize)
		if (periods != null) {
			for (item in periods!!) {
				dest.writeDataObject(item)
			}
		}
		dest.writeInt(precision)
		dest.writeNullableDataObject(caption)
	}
	open fun reset() {
	}
}
