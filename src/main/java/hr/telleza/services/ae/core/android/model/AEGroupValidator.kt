/*
 * Extends the vertical group with a list of key/value entries and a key, and both must be set.
 * validate() runs the parent's checks first, then checks these two fields. The parcel constructor
 * reads fields in the same order writeToParcel writes them, with the parent's fields first.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel.ParcelCreator

open class AEGroupValidator : AEGroupVertical {
    override val typeName: String
        get() = "AEGroupValidator"
    lateinit var validationData: List<KeyValuePair>
    lateinit var validationKey: String

    constructor()

    /**
     * Throws when either field was never assigned, for example on an object built with the
     * no-argument constructor and never filled in.
     */
    override fun validate() {
        super.validate()
        if (!this::validationData.isInitialized) {
            throw RuntimeException("Required response field validationData of type AEGroupValidator is missing")
        }
        if (!this::validationKey.isInitialized) {
            throw RuntimeException("Required response field validationKey of type AEGroupValidator is missing")
        }
    }

    override fun toString(): String = "AEGroupValidator"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The count goes first so the reader knows how many entries follow. Each entry is then
        // written as a data object.
        dest.writeInt(validationData.size)
        validationData.forEach {
            AppUtils.writeDataObject(dest, it)
        }
        dest.writeString(validationKey)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AEGroupValidator> = ParcelCreator(17)
    }

    constructor(parcel: Parcel) : super(parcel) {
        val validationData_size = parcel.readInt()
        // A count of 0 gives an empty list. A negative count leaves validationData uninitialised,
        // and validate() reports that as missing.
        if (validationData_size >= 0) {
            validationData = mutableListOf<KeyValuePair>().also {
                repeat(validationData_size) { _ ->
                    it += AppUtils.readNullableParcelable<KeyValuePair>(parcel)!!
                }
            }
        }
        validationKey = AppUtils.readNonNullString(parcel)
    }
}
