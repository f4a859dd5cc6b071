/*
 * Account-number constraint that adds a required country string after the base fields. validate
 * throws when country was never set. The Parcel constructor reads country immediately after the
 * base values, in the order writeToParcel writes them.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.TypeCreator

open class ValueConstraintAccountNumber : ValueConstraint {
    // Fails when the required field was not received
    final override fun validate() {
        if (!this::country.isInitialized) {
            throw RuntimeException("Required response field country of type ValueConstraintAccountNumber is missing")
        }
    }

    final override fun getTypeName(): String {
        return typeLabel
    }

    /**
     * Reading country before it is set throws, so a parcel can only be written once country has
     * been assigned.
     */
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(country)
    }

    final override fun toString(): String {
        return "ValueConstraintAccountNumber"
    }

    constructor(): super() {
        typeLabel = "ValueConstraintAccountNumber"
    }

    /**
     * super(parcel) consumes enabled, name and logic first, which leaves country as the next value
     * in the parcel.
     */
    constructor(parcel: Parcel) : super(parcel) {
        typeLabel = "ValueConstraintAccountNumber"
        country = AppUtils.readNonNullString(parcel)
    }

    private val typeLabel: String

    public lateinit var country: String

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<ValueConstraintAccountNumber> = TypeCreator(16)
    }
}
