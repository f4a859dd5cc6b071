/*
 * Models a grid of AEGridLayoutItem entries with optional column and row counts, and carries it
 * through a Parcel. The items list is required; validate throws when it was never assigned and
 * checks nothing else. After the superclass data the parcel holds an item count, each item, then
 * columns and rows as nullable ints, and the constructor reads them back in that exact order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import kotlin.jvm.JvmField
import app.action.writeDataObject as dataObject
import app.action.readNullableInt as nullableInt
import app.action.readParcelableByClassName as parcelable
import app.action.writeNullableInt
import app.action.AppUtils.writeNullableInt

open class AEGridLayout : AdaptiveElement {

    lateinit var items: List<AEGridLayoutItem>
    var columns: Int? = null
    var rows: Int? = null

    final override val typeName: String = "AEGridLayout"

    constructor() : super()

    final override fun validate() {
        if (!::items.isInitialized) {
            throw RuntimeException("Required response field items of type AEGridLayout is missing")
        }
    }

    // Parcelable part

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The count comes before the items so the reader knows how many objects to pull. Reading
        // an unassigned items list throws here.
        dest.writeInt(items.size)
        items.forEach { dest.dataObject(it) }
        dest.writeNullableInt(columns)
        dest.writeNullableInt(rows)
    }

    constructor(parcel: Parcel) : super(parcel) {
        val itemsSize = parcel.readInt()
        if (itemsSize >= 0) {
            items = mutableListOf()
            for (i in 0 until itemsSize) {
                (items as MutableList<AEGridLayoutItem>).add(parcel.parcelable() as AEGridLayoutItem)
            }
        }
        // Read only after every item, because these ints follow the list in the stream.
        columns = parcel.nullableInt()
        rows = parcel.nullableInt()
    }

    final override fun toString(): String = "AEGridLayout"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AEGridLayout> = object : Parcelable.Creator<AEGridLayout> {
            override fun createFromParcel(parcel: Parcel): AEGridLayout = AEGridLayout(parcel)

            override fun newArray(size: Int): Array<AEGridLayout?> = arrayOfNulls(size)
        }
    }
}
