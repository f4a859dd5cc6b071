/*
 * A selectable list row with two required labels, plus an optional detail label, action, key-value
 * items, three icons, a selectable flag that defaults to true, and a tag. The Parcel constructor
 * and writeToParcel handle these fields in one fixed order after the parent's fields. clear throws
 * when either required label is unset.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelCreator2
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.KeyValuePair
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.jvm.JvmField

/**
 * Selectable list item model - Extension of [ListElement]
 */
class LESelectable : ListElement {

    val typeName = "LESelectable"
    override val type: String get() = typeName
    lateinit var listLabel: StyledString
    lateinit var selectedLabel: StyledString
    var detailLabel: StyledString? = null
    var action: ActionAbstract? = null
    var items: MutableList<KeyValuePair>? = null
    var icon: ImageInfo? = null
    var selectedIcon: ImageInfo? = null
    var trailingIcon: ImageInfo? = null
    var selectable = true
    var tag: String? = null
    
    constructor(): super()

    constructor(parcel: Parcel): super(parcel) {
        // The two labels are read with no null marker, so the writer must always have them set; an
        // unset lateinit throws in writeToParcel before anything reaches the Parcel.
        listLabel = AppUtils.readParcelableByClassName(parcel) as StyledString
        selectedLabel = AppUtils.readParcelableByClassName(parcel) as StyledString
        detailLabel = AppUtils.readNullableParcelable(parcel) as StyledString?
        action = AppUtils.readNullableParcelable(parcel) as ActionAbstract?
        var keys = parcel.readInt()
        // A count of -1 marks a null list, so any negative count leaves items null, while 0 gives
        // an empty list, which keeps null and empty distinct. For example, a count of 2 is
        // followed by two KeyValuePair entries, read in order.
        if (keys >= 0) {
            items = ArrayList()
            for (i in 0..<keys)
                items!!.add(AppUtils.readParcelableByClassName(parcel) as KeyValuePair)
        }
        icon = AppUtils.readNullableParcelable(parcel) as ImageInfo?
        selectedIcon = AppUtils.readNullableParcelable(parcel) as ImageInfo?
        trailingIcon = AppUtils.readNullableParcelable(parcel) as ImageInfo?
        selectable = AppUtils.readBooleanCompat(parcel)
        tag = AppUtils.readNullableString(parcel)
    }

    override fun clear() {
        if (!::listLabel.isInitialized)
            throw RuntimeException("Required response field listLabel of type LESelectable is missing")
        if (!::selectedLabel.isInitialized)
            throw RuntimeException("Required response field selectedLabel of type LESelectable is missing")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeDataObject(dest, listLabel)
        AppUtils.writeDataObject(dest, selectedLabel)
        AppUtils.writeNullableDataObject(dest, detailLabel)
        AppUtils.writeNullableDataObject(dest, action)
        // Writes -1 for a null list, or else the size followed by each entry, matching the
        // count-prefixed read in the constructor.
        if (items == null)
            dest.writeInt(-1)
        else {
            dest.writeInt(items!!.size)
            for (v in items!!)
                AppUtils.writeDataObject(dest, v)
        }
        AppUtils.writeNullableDataObject(dest, icon)
        AppUtils.writeNullableDataObject(dest, selectedIcon)
        AppUtils.writeNullableDataObject(dest, trailingIcon)
        // The boolean uses the compat helpers on both sides, so the reader and the writer must
        // keep using the same pair.
        AppUtils.writeBooleanCompat(dest, selectable)
        AppUtils.writeNullableString(tag, dest)
    }

    override fun toString(): String {
        return "LESelectable"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LESelectable> = ModelCreator2(4)
    }
}
