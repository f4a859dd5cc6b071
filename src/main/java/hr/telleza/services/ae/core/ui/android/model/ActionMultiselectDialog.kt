/*
 * Configures a multi-select dialog with a required title, values key and select button. It also
 * holds optional fetch, pagination and search settings, a selection key, selection limits and a
 * cancel button, with a page size of 10 and a separator of # by default. writeToParcel appends the
 * twelve fields after the base data, using plain writes for required values and AppUtils nullable
 * helpers for optional ones. The constructor reads them back in exactly that order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.FetchData
import hr.telleza.services.ae.core.android.model.LEPagination
import kotlin.jvm.JvmField

open class ActionMultiselectDialog : ActionAbstract {

    private val type = "ActionMultiselectDialog"

    lateinit var dialogTitle: String

    var fetchData: FetchData? = null

    var pageSize: Int = 10

    var pagination: LEPagination? = null

    var searchData: SearchData? = null

    var selectKey: String? = null

    /**
     * Nullable bounds on how many items may be chosen; nothing in this class checks them against
     * each other.
     */
    var minSelected: Int? = null

    var maxSelected: Int? = null

    lateinit var valuesKey: String

    /**
     * Defaults to #, and it is parceled as a plain string and read back with the non-null reader.
     */
    var valueSeparator: String = "#"

    lateinit var selectButton: Button

    var cancelButton: Button? = null

    /**
     * Checks run in field order, so the first missing one of dialogTitle, valuesKey and
     * selectButton is the one reported.
     */
    override fun validate() {
        if (!::dialogTitle.isInitialized) {
            throw RuntimeException("Required response field dialogTitle of type ActionMultiselectDialog is missing")
        }
        if (!::valuesKey.isInitialized) {
            throw RuntimeException("Required response field valuesKey of type ActionMultiselectDialog is missing")
        }
        if (!::selectButton.isInitialized) {
            throw RuntimeException("Required response field selectButton of type ActionMultiselectDialog is missing")
        }
    }

    override val typeName: String get() = type

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(this.dialogTitle)
        AppUtils.writeNullableDataObject(dest, fetchData)
        dest.writeInt(this.pageSize)
        AppUtils.writeNullableDataObject(dest, pagination)
        AppUtils.writeNullableDataObject(dest, searchData)
        AppUtils.writeNullableString(selectKey, dest)
        // Paired with readNullableInt at the same position in the Parcel constructor.
        AppUtils.writeNullableInt(dest, minSelected)
        AppUtils.writeNullableInt(dest, maxSelected)
        dest.writeString(this.valuesKey)
        dest.writeString(this.valueSeparator)
        AppUtils.writeDataObject(dest, selectButton)
        AppUtils.writeNullableDataObject(dest, cancelButton)
    }

    override fun toString(): String = "ActionMultiselectDialog"

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        this.dialogTitle = AppUtils.readNonNullString(parcel)
        this.fetchData = AppUtils.readNullableParcelable<FetchData>(parcel)
        this.pageSize = parcel.readInt()
        this.pagination = AppUtils.readNullableParcelable<LEPagination>(parcel)
        this.searchData = AppUtils.readNullableParcelable<SearchData>(parcel)
        this.selectKey = AppUtils.readNullableString(parcel)
        this.minSelected = AppUtils.readNullableInt(parcel)
        this.maxSelected = AppUtils.readNullableInt(parcel)
        this.valuesKey = AppUtils.readNonNullString(parcel)
        this.valueSeparator = AppUtils.readNonNullString(parcel)
        // The !! makes a missing select button fail here with a NullPointerException.
        this.selectButton = (AppUtils.readParcelableByClassName<Button>(parcel))!!
        this.cancelButton = AppUtils.readNullableParcelable<Button>(parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionMultiselectDialog> = object : Parcelable.Creator<ActionMultiselectDialog> {
            override fun createFromParcel(parcel: Parcel): ActionMultiselectDialog = ActionMultiselectDialog(parcel)

            override fun newArray(size: Int): Array<ActionMultiselectDialog?> = arrayOfNulls(size)
        }
    }
}
