/*
 * Holds the tabs of a tabbed group as a required list of TabHolder plus an optional selected-tab
 * string, and carries them through a Parcel. validate throws if tabs was never assigned. After the
 * parent data the stream holds a tab count, each tab as a data object, then the selected tab as a
 * nullable string.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import kotlin.jvm.JvmField
import app.action.writeDataObject as dataObject
import app.action.readNullableString as nullableString
import app.action.readParcelableByClassName as parcelable
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

open class AEGroupTabs : AEGroupAbstract {

    lateinit var tabs: List<TabHolder>
    var selectedTab: String? = null

    final override val typeName: String = "AEGroupTabs"

    constructor() : super()

    final override fun validate() {
        super.validate()
        if (!::tabs.isInitialized) {
            throw RuntimeException("Required response field tabs of type AEGroupTabs is missing")
        }

    }

    // Parcelable part

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(tabs.size)
        tabs.forEach { dest.dataObject(it) }
        writeNullableString(selectedTab, dest)
    }

    constructor(parcel: Parcel) : super(parcel) {
        val tabsSize = parcel.readInt()
        // A negative count leaves tabs unassigned, while zero gives an empty list. For example, a
        // count of 3 reads three TabHolder objects before selectedTab.
        if (tabsSize >= 0) {
            tabs = mutableListOf()
            for (i in 0 until tabsSize) {
                (tabs as MutableList<TabHolder>).add(parcel.parcelable() as TabHolder)
            }
        }
        // Must be read after every tab, matching where writeToParcel places it.
        selectedTab = parcel.nullableString()
    }

    final override fun toString(): String = "AEGroupTabs"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AEGroupTabs> = object : Parcelable.Creator<AEGroupTabs> {
            override fun createFromParcel(parcel: Parcel): AEGroupTabs = AEGroupTabs(parcel)

            override fun newArray(size: Int): Array<AEGroupTabs?> = arrayOfNulls(size)
        }
    }
}
