package hr.telleza.android.core.ui.mtoken

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.SwitchingParcelCreator

/**
 * Parcelable so TokenActivity can pass it into the navigation graph as a bundle argument.
 */
data class AuthenticationRequest(val jsonWebToken: String, val jwtType: String, val type: String?, val mutableContent: Boolean) : Parcelable {

    override fun describeContents(): Int = 0

    // Written in the order the creator reads: the three strings, then the flag as an int.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(jsonWebToken)
        dest.writeString(jwtType)
        dest.writeString(type)
        dest.writeInt(if (mutableContent) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthenticationRequest> = SwitchingParcelCreator(27)
    }
}
