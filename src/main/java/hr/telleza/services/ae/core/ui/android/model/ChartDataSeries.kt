/*
 * One data series of a chart: a start date string, per-value date offsets, decimal values, an
 * amount format, an optional label and two colours, all written to a Parcel in declaration order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.writeBigDecimal
import app.action.AppUtils.writeBigDecimal
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString
import hr.telleza.android.kommons.stub.DataObject
import java.math.BigDecimal
import kotlin.jvm.JvmField
import kotlin.properties.Delegates
import app.parcel3.ModelParcelCreator

open class ChartDataSeries: DataObject  {
	companion object {
	
		@JvmField
		val CREATOR: Parcelable.Creator<ChartDataSeries> = ModelParcelCreator(1)
	}
	
	internal constructor()
	
	lateinit var startDate : String
	/**
	 * Reading before assignment throws IllegalStateException through Delegates.notNull.
	 */
	var valuesDateOffsets : List<Number> by Delegates.notNull()
	lateinit var values : List<BigDecimal>
	lateinit var amountFormat : AmountFormat
	var label : String? = null
	lateinit var color : String
	lateinit var backgroundColor : String
	
    override fun toString()="ChartDataSeries"
	
	final override fun describeContents() = 0
	final override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(startDate)
		dest.writeInt(valuesDateOffsets.size)
		for (item in valuesDateOffsets) {
			// Each offset is narrowed to an Int, so a fractional 1.5 is written as 1 and a Long
			// outside Int range wraps.
			dest.writeInt(item.toInt())
		}
		// The values list gets its own count prefix, written separately from the offsets count.
		dest.writeInt(values.size)
		for (item in values) {
			dest.writeBigDecimal(item)
		}
		dest.writeDataObject(amountFormat)
		writeNullableString(label, dest)
		dest.writeString(color)
		dest.writeString(backgroundColor)
	}
}
