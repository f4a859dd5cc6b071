/*
 * Parcelable result of starting a two-phase activation. It holds an identification code, a status
 * and attempt counters, any of which may be absent, plus a finished flag. writeToParcel emits the
 * five values in declaration order, so whatever reads them back must use the same order and the
 * same nullable encodings.
 */
package hr.fenlevik.mobile.smap.services.activation.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import hr.telleza.android.kommons.stub.DataObject
import app.action.writeBooleanCompat
import app.action.AppUtils.writeBooleanCompat
import app.action.writeNullableInt
import app.action.AppUtils.writeNullableInt
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

class Init2PhaseActivationResult : DataObject {
    var identificationCode: String? = null
    var status: Int? = null
    var attempts: Int? = null
    var retryCount: Int? = null
    /**
     * Defaults to false and is never null, so it is written as a plain boolean, unlike the
     * nullable fields above.
     */
    var finished: Boolean = false

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        writeNullableString(identificationCode, dest)
        dest.writeNullableInt(status)
        dest.writeNullableInt(attempts)
        dest.writeNullableInt(retryCount)
        dest.writeBooleanCompat(finished)
    }

    override fun toString(): String = "Init2PhaseActivationResult"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Init2PhaseActivationResult> = TypeCreator(25)
    }

}
