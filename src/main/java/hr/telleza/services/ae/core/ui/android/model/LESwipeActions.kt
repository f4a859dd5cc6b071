/*
 * A list row with swipe support. After the parent's fields it parcels optional leading, trailing
 * and secondary icons, a title, subtitle and tag, a main action, a list of further actions, and a
 * fullSwipe flag that defaults to false. Reading and writing visit the fields in the same order,
 * with the tag string placed between subtitle and trailingIcon on both sides.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelCreator2
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.ListElement
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.jvm.JvmField

/**
 * Swipe actions list item element model - Extension of [ListElement]
 *
 * List element representation of the Swipe Actions.
 */
class LESwipeActions : ListElement {

    val typeName = "LESwipeActions"
    override val type: String get() = typeName
    var leadingIcon: ImageInfo? = null
    var title: StyledString? = null
    var subtitle: StyledString? = null
    var tag: String? = null
    var trailingIcon: ImageInfo? = null
    var secondaryIcon: ImageInfo? = null
    var action: ActionAbstract? = null
    var actions: MutableList<ActionAbstract>? = null
    var fullSwipe = false

    constructor(): super()

    constructor(parcel: Parcel): super(parcel) {
        leadingIcon = AppUtils.readNullableParcelable(parcel) as ImageInfo?
        title = AppUtils.readNullableParcelable(parcel) as StyledString?
        subtitle = AppUtils.readNullableParcelable(parcel) as StyledString?
        tag = AppUtils.readNullableString(parcel)
        trailingIcon = AppUtils.readNullableParcelable(parcel) as ImageInfo?
        secondaryIcon = AppUtils.readNullableParcelable(parcel) as ImageInfo?
        action = AppUtils.readNullableParcelable(parcel) as ActionAbstract?
        var keys = parcel.readInt()
        // The actions list is count-prefixed: any negative count gives null and 0 gives an empty
        // list. A count of 3 means three ActionAbstract entries follow, each read by class name
        // and cast.
        if (keys >= 0) {
            actions = ArrayList()
            for (i in 0..<keys)
                actions!!.add(AppUtils.readParcelableByClassName(parcel) as ActionAbstract)
        }
        fullSwipe = AppUtils.readBooleanCompat(parcel)
    }

    /**
     * Every field is optional, so clear makes no check.
     */
    override fun clear() {}

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeNullableDataObject(dest, leadingIcon)
        AppUtils.writeNullableDataObject(dest, title)
        AppUtils.writeNullableDataObject(dest, subtitle)
        AppUtils.writeNullableString(tag, dest)
        AppUtils.writeNullableDataObject(dest, trailingIcon)
        AppUtils.writeNullableDataObject(dest, secondaryIcon)
        AppUtils.writeNullableDataObject(dest, action)
        // A null list writes -1 rather than 0, so the reader can restore null instead of an empty
        // list.
        if (actions == null)
            dest.writeInt(-1)
        else {
            dest.writeInt(actions!!.size)
            for (v in actions!!)
                AppUtils.writeDataObject(dest, v)
        }
        // fullSwipe is the last value in the Parcel, written and read with the compat boolean
        // helpers.
        AppUtils.writeBooleanCompat(dest, fullSwipe)
    }

    override fun toString(): String {
        return "LESwipeActions"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LESwipeActions> = ModelCreator2(5)
    }

}
