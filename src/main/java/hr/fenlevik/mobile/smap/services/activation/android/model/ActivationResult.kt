/*
 * Parcelable result carrying a single download identifier, which is written to the parcel as its
 * only field.
 */
package hr.fenlevik.mobile.smap.services.activation.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import hr.telleza.android.kommons.stub.DataObject

class ActivationResult : DataObject {
    /**
     * Must be set before parcelling; an unset lateinit value makes writeToParcel throw.
     */
    lateinit var downloadId: String
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(downloadId)
    }

    override fun toString(): String = "ActivationResult"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivationResult> = TypeCreator(24)
    }

}
