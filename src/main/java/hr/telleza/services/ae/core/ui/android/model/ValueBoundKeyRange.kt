/*
 * Adds a required range string to ValueBoundKey and writes it after all of that class's fields,
 * which means after the bound flags, key, label and defaultValue. The Parcel constructor reads it
 * from the same last position.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import app.action.readNonNullString
import app.action.AppUtils.readNonNullString

/**
 * Bound key range.
 */
class ValueBoundKeyRange : ValueBoundKey {
    private val typeLabel: String = "ValueBoundKeyRange"

    /**
     * Bound range.
     */
    lateinit var range: String

    /**
     * Runs the parent check first, so a missing key is reported before a missing range.
     */
    override fun validate() {
        super.validate()

        if (!::range.isInitialized) {
            throw RuntimeException("Required response field range of type ValueBoundKeyRange is missing")
        }
    }

    override fun getTypeName(): String = typeLabel

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // range must stay last so it lines up with the read in the Parcel constructor.
        dest.writeString(range)
    }

    constructor()

    constructor(parcel: Parcel) : super(parcel) {
        range = parcel.readNonNullString()
    }

    override fun toString(): String = "ValueBoundKeyRange"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValueBoundKeyRange> = TypeCreator(13)
    }
}
