/*
 * Carries an optional date together with styled day and month parts and writes them to a Parcel.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelParcelCreator
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.StyledString
import java.util.Date

/**
 * Represents formatted date
 */
class FormattedDate : DataObject {

    /**
     * Date
     */
    var date: Date? = null

    /**
     * Day part of date
     */
    lateinit var day: StyledString

    /**
     * Month part of date
     */
    lateinit var month: StyledString

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FormattedDate> = ModelParcelCreator(22)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Copying to a local allows the null check to smart-cast, which a mutable property does
        // not allow.
        val dateItem = date
        // A flag precedes the value: a date of 1000 ms since the epoch writes 1 then 1000, while
        // null writes only 0, so a reader knows whether a long follows.
        if (dateItem != null) {
            dest.writeInt(1)
            dest.writeLong(dateItem.time)
        } else {
            dest.writeInt(0)
        }
        AppUtils.writeDataObject(dest, day)
        AppUtils.writeDataObject(dest, month)
    }

    override fun describeContents(): Int {
        return 0
    }
    
    override fun toString(): String {
        return "FormattedDate"
    }
}
