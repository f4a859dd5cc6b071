/*
 * Parcelable result of starting recovery-code activation, holding one identification code that is
 * written to the parcel as its only field.
 */
package hr.fenlevik.mobile.smap.services.activation.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import hr.telleza.android.kommons.stub.DataObject

class InitRecoveryCodeActivationResult : DataObject {
    /**
     * Must be set before parcelling, since writeToParcel reads this lateinit property.
     */
    lateinit var identificationCode: String

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(identificationCode)
    }

    override fun toString(): String = "InitRecoveryCodeActivationResult"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InitRecoveryCodeActivationResult> = TypeCreator(26)
    }

}
