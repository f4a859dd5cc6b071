/*
 * A ValueBound whose limit is a required BigDecimal value, written after the inherited isMin and
 * isInclusive flags and read back from the same place.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import app.action.readBigDecimal
import app.action.AppUtils.readBigDecimal
import app.action.writeBigDecimal
import app.action.AppUtils.writeBigDecimal
import java.math.BigDecimal

class ValueBoundNumber : ValueBound {
    private val typeLabel: String = "ValueBoundNumber"

    lateinit var value: BigDecimal

    /**
     * Throws a RuntimeException if value was never assigned, so calling validate catches this
     * before writeToParcel reads the lateinit field.
     */
    override fun validate() {
        if (!::value.isInitialized) {
            throw RuntimeException("Required response field value of type ValueBoundNumber is missing")
        }
    }

    override fun getTypeName(): String = typeLabel

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeBigDecimal(value)
    }

    constructor()

    constructor(parcel: Parcel) : super(parcel) {
        // The !! turns a null from readBigDecimal into a NullPointerException, so the field is
        // never left holding null.
        value = parcel.readBigDecimal()!!
    }

    override fun toString(): String = "ValueBoundNumber"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValueBoundNumber> = TypeCreator(14)
    }
}
