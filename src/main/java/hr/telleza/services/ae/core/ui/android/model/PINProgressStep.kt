/*
 * Adds a placeholder and a PIN length, which is 4 unless set, to a progress step. It checks that
 * the placeholder is present and parcels both fields after the superclass fields in a fixed order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator2
import app.action.AppUtils

class PINProgressStep : ProgressStep {
    override fun getTypeName(): String? = "PINProgressStep"
    lateinit var placeholder: String
    var pinLength: Int = 4
    override fun validate() {
        super.validate()
        // Runs after the superclass checks, so a missing parent field is reported before the
        // placeholder.
        if (!this::placeholder.isInitialized) throw RuntimeException("Required response field placeholder of type PINProgressStep is missing")
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(placeholder)
        dest.writeInt(pinLength)
    }

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        // The read order mirrors writeToParcel: the placeholder string first, then the length int.
        placeholder = AppUtils.readNonNullString(parcel)
        pinLength = parcel.readInt()
    }

    override fun toString(): String {
        return "PINProgressStep"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PINProgressStep> = ModelCreator2(10)
    }
}
