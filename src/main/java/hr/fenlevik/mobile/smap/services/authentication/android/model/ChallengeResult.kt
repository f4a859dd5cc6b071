package hr.fenlevik.mobile.smap.services.authentication.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import hr.telleza.android.kommons.stub.DataObject

/**
 * The answer of getChallenge: the challenge that the token answers in a signed request.
 */
class ChallengeResult : DataObject {
    var challenge: String? = null
    var value by this::challenge

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(challenge)
    }

    override fun toString(): String = "ChallengeResult"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChallengeResult> = TypeCreator(28)
    }
}
