/*
 * Overlay model with styled text, a background colour string and an icon. It writes all three to a
 * Parcel in that fixed order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.TypeCreator
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString

open class ViewPageOverlay : DataObject {
    final override fun describeContents(): Int {
        return 0
    }

    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        // All three properties are lateinit, so each must be assigned before writing; otherwise
        // the first unset one throws.
        AppUtils.writeDataObject(parcel, text)
        parcel.writeString(backgroundColor)
        AppUtils.writeDataObject(parcel, icon)
    }

    final override fun toString(): String {
        return "ViewPageOverlay"
    }

    public lateinit var text: StyledString
    public lateinit var backgroundColor: String
    public lateinit var icon: ImageInfo

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViewPageOverlay> = TypeCreator(20)
    }
}
