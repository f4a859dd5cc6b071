package hr.fenlevik.mobile.smap.services.authentication.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import hr.telleza.android.kommons.stub.DataObject

/**
 * A named secret that storeHMAC sends to the server, such as ("HMAC", encrypted key).
 */
class SecretPair(var first: String? = null, var second: String? = null) : DataObject {
    var keyName by this::first
    var secret by this::second
    val type: String get() = "SecretPair"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(first)
        dest.writeString(second)
    }

    override fun toString(): String = "SecretPair"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecretPair> = TypeCreator(29)
    }
}
