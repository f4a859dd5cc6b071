/*
 * Describes one POI contact: a required type plus an optional phone, e-mail and website, and value
 * picks the one that the type selects. writeToParcel stores the type first and then the three
 * optional strings.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator2
import hr.telleza.android.kommons.stub.DataObject
import app.action.AppUtils

class POIContact : DataObject {
    lateinit var type: String
    var phone: String? = null
    var email: String? = null
    var website: String? = null

    /** The address that the contact's type opens: e-mail address, website, else the phone number. */
    val value: String?
        get() = when (type) {
            "email" -> email
            "web" -> website
            else -> phone
        }
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // These three follow type in a fixed order (phone, email, website), and each may be null.
        AppUtils.writeNullableString(phone, dest)
        AppUtils.writeNullableString(email, dest)
        AppUtils.writeNullableString(website, dest)
    }

    override fun toString(): String {
        return "POIContact"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<POIContact> = ModelCreator2(11)
    }
}
