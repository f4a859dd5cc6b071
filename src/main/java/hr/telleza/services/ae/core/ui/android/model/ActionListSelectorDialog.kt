/*
 * Configures a list-selector dialog with a required title, optional fetch, pagination and search
 * settings, a page size that defaults to 10 and an optional selection key. Values that may be null
 * go through the AppUtils nullable helpers, while dialogTitle and pageSize are written directly.
 * The constructor reads all six fields back in the same order after the base data.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.LEPagination
import kotlin.jvm.JvmField

open class ActionListSelectorDialog : ActionAbstract {

    private val type = "ActionListSelectorDialog"

    lateinit var dialogTitle: String

    var fetchData: FetchData? = null

    /**
     * The default of 10 applies only to objects made with the no-argument constructor, and a
     * parceled copy takes whatever value was written.
     */
    var pageSize: Int = 10

    var pagination: LEPagination? = null

    var searchData: SearchData? = null

    var selectKey: String? = null

    /**
     * Only dialogTitle is required, and the other fields may stay null.
     */
    override fun validate() {
        if (!::dialogTitle.isInitialized) {
            throw RuntimeException("Required response field dialogTitle of type ActionListSelectorDialog is missing")
        }
    }

    override val typeName: String get() = type

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(this.dialogTitle)
        AppUtils.writeNullableDataObject(dest, fetchData)
        // Written as a plain int, so it is read back with parcel.readInt rather than a nullable
        // helper.
        dest.writeInt(this.pageSize)
        AppUtils.writeNullableDataObject(dest, pagination)
        AppUtils.writeNullableDataObject(dest, searchData)
        AppUtils.writeNullableString(selectKey, dest)
    }

    override fun toString(): String = "ActionListSelectorDialog"

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        this.dialogTitle = AppUtils.readNonNullString(parcel)
        this.fetchData = AppUtils.readNullableParcelable<FetchData>(parcel)
        this.pageSize = parcel.readInt()
        this.pagination = AppUtils.readNullableParcelable<LEPagination>(parcel)
        this.searchData = AppUtils.readNullableParcelable<SearchData>(parcel)
        this.selectKey = AppUtils.readNullableString(parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionListSelectorDialog> = object : Parcelable.Creator<ActionListSelectorDialog> {
            override fun createFromParcel(parcel: Parcel): ActionListSelectorDialog = ActionListSelectorDialog(parcel)

            override fun newArray(size: Int): Array<ActionListSelectorDialog?> = arrayOfNulls(size)
        }
    }
}
