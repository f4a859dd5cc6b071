package hr.fenlevik.mobile.smap.services.authentication.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import hr.telleza.android.kommons.stub.DataObject

/**
 * The answer of authenticate: the id of the session that the server opened.
 */
class AuthenticationResult : DataObject {
    var authId: String? = null
    var value by this::authId

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(authId)
    }

    override fun toString(): String = "AuthenticationResult"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthenticationResult> = TypeCreator(27)
    }
}
