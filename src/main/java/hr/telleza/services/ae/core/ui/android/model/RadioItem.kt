/*
 * Represents one radio option with a required id and label and an optional icon. It is written to
 * a Parcel in the order id, icon, label.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelCreator2
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString

open class RadioItem : DataObject {
    lateinit var id: String
    var icon: ImageInfo? = null
    /**
     * id and label are lateinit and are written without a null marker, so both must be set before
     * writeToParcel.
     */
    lateinit var label: StyledString

    final override fun describeContents(): Int {
        return 0
    }

    final override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeString(id)
        AppUtils.writeNullableDataObject(dest, icon)
        AppUtils.writeDataObject(dest, label)
    }

    final override fun toString(): String {
        return "RadioItem"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RadioItem> = ModelCreator2(26)
    }
}
