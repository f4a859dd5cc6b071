/*
 * Holds an id, a styled label and an icon, plus an optional second icon and action, and writes
 * them to a Parcel; CREATOR is the factory that reads instances back.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelParcelCreator
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.jvm.JvmField

/**
 * IconSelectorItem model
 */
class IconSelectorItem : DataObject {

    lateinit var id: String
    lateinit var label: StyledString
    lateinit var icon: ImageInfo
    var secondIcon: ImageInfo? = null
    var action: ActionAbstract? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IconSelectorItem> = ModelParcelCreator(27)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * id, label and icon are written with no null marker, so all three lateinit fields must be set
     * or Kotlin throws on the first unset one. The last two go through the nullable writer, and
     * any reader must take all five values in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        AppUtils.writeDataObject(dest, label)
        AppUtils.writeDataObject(dest, icon)
        AppUtils.writeNullableDataObject(dest, secondIcon)
        AppUtils.writeNullableDataObject(dest, action)
    }

    override fun toString(): String {
        return "IconSelectorItem"
    }
}
