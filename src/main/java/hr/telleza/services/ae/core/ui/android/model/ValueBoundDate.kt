/*
 * A ValueBound whose limit is a required string value, written to the Parcel after the inherited
 * flags and read back from the same position.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import app.action.readNonNullString
import app.action.AppUtils.readNonNullString

class ValueBoundDate : ValueBound {
    private val typeLabel: String = "ValueBoundDate"

    lateinit var value: String

    /**
     * Throws a RuntimeException when value was never set, for example after the empty constructor,
     * which leaves isMin false and isInclusive true.
     */
    override fun validate() {
        if (!::value.isInitialized) {
            throw RuntimeException("Required response field value of type ValueBoundDate is missing")
        }
    }

    override fun getTypeName(): String = typeLabel

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(value)
    }

    constructor()

    constructor(parcel: Parcel) : super(parcel) {
        // readNonNullString matches the writeString call in writeToParcel.
        value = parcel.readNonNullString()
    }

    override fun toString(): String = "ValueBoundDate"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValueBoundDate> = TypeCreator(11)
    }
}
