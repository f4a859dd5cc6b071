/*
 * Holds a paged list model on top of AEInteractive: optional string items, a page size, search,
 * fetch and pagination data, a selected index and two flags. Every field is nullable or has a
 * default, so validate adds nothing to the parent's checks. writeToParcel appends the fields after
 * the parent's data, and the Parcel constructor reads them back in exactly that order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.AEModelParcelCreator
import hr.telleza.services.ae.core.android.model.AEInteractive
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.LEPagination
import app.action.readBooleanCompat
import app.action.AppUtils.readBooleanCompat
import app.action.AppUtils.readNonNullString
import app.action.readNonNullString
import app.action.readNullableInt
import app.action.AppUtils.readNullableInt
import app.action.readNullableParcelable
import app.action.AppUtils.readNullableParcelable
import app.action.writeBooleanCompat
import app.action.AppUtils.writeBooleanCompat
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableDataObject
import app.action.writeNullableInt
import app.action.AppUtils.writeNullableInt

class AEList : AEInteractive {
    override val typeName = "AEList"
    var items: List<String>? = null
    /**
     * Defaults to 10 unless it is set or read from a parcel.
     */
    var pageSize = 10
    var searchData: SearchData? = null
    var fetchData: FetchData? = null
    var pagination: LEPagination? = null
    var selectedIndex: Int? = null
    var enabled: Boolean = false
    var visible: Boolean = false

    constructor() : super()

    override fun validate() {
        super.validate()
    }

    override fun toString(): String = "AEList"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // A list is written as a count followed by its elements. A null list is written as -1, so
        // the reader can tell it apart from an empty list, which is written as 0.
        dest.writeInt(items?.size ?: -1)
        items?.forEach {
            dest.writeString(it)
        }
        dest.writeInt(pageSize)
        dest.writeNullableDataObject(searchData)
        dest.writeNullableDataObject(fetchData)
        dest.writeNullableDataObject(pagination)
        dest.writeNullableInt(selectedIndex)
        dest.writeBooleanCompat(enabled)
        dest.writeBooleanCompat(visible)
    }

    constructor(parcel: Parcel) : super(parcel) {
        parcel.run {
            run {
                val size = readInt()
                // For example, a count of -1 leaves items null, 0 gives an empty list because 1..0
                // is an empty range, and 3 reads three strings.
                if (size >= 0) {
                    items = mutableListOf<String>()
                    for (i in 1..size) {
                        (items as MutableList<String>).add(readNonNullString())
                    }
                }
            }
            // Inside parcel.run, readInt() and parcel.readInt() are the same call, so mixing the
            // two styles does not change the read order.
            pageSize = parcel.readInt()
            searchData = parcel.readNullableParcelable() as SearchData?
            fetchData = parcel.readNullableParcelable() as FetchData?
            pagination = parcel.readNullableParcelable() as LEPagination?
            selectedIndex = parcel.readNullableInt()
            // Both flags go through the compat helpers on each side, so switching to plain boolean
            // writes on one side would shift every field read after it.
            enabled = parcel.readBooleanCompat()
            visible = parcel.readBooleanCompat()
        }
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<AEList> = AEModelParcelCreator(18)
    }
}
