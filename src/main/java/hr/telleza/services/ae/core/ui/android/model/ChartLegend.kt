/*
 * A chart legend: a styled title and its list of items, written to a Parcel as the title, then the
 * item count, then each item.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.jvm.JvmField
import app.parcel3.ModelParcelCreator

open class ChartLegend: DataObject  {
	companion object {
	
		@JvmField
		val CREATOR: Parcelable.Creator<ChartLegend> = ModelParcelCreator(2)
	}
	
	internal constructor()
	
	lateinit var title : StyledString
	lateinit var items : List<ChartLegendItem>
	
    override fun toString()="ChartLegend"
	
	final override fun describeContents() = 0
	final override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeDataObject(title)
		// There is no -1 marker here because items is required: an empty list writes 0, and an
		// unset list throws.
		dest.writeInt(items.size)
		for (item in items) {
			dest.writeDataObject(item)
		}
	}
}
