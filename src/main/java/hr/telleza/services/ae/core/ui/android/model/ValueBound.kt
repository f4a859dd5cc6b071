/*
 * Extends ValueConstraint with two flags, isMin and isInclusive, that say which side a bound
 * limits and whether the bound value itself is allowed. The flags follow the superclass data in
 * the Parcel, with isMin first. Subclasses such as ValueBoundDate and ValueBoundNumber append
 * their value after them.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import app.action.readBooleanCompat
import app.action.AppUtils.readBooleanCompat
import app.action.writeBooleanCompat
import app.action.AppUtils.writeBooleanCompat

/**
 * Bound value.
 */
open class ValueBound : ValueConstraint {
    private val typeLabel: String = "ValueBound"

    /**
     * A lower bound; otherwise the bound is an upper one.
     */
    var isMin: Boolean

    /**
     * An inclusive bound.
     */
    var isInclusive: Boolean

    /**
     * There is nothing to check here, because both flags are assigned in each constructor.
     * Subclasses override this to check their own fields.
     */
    override fun validate() {
    }

    override fun getTypeName(): String = typeLabel

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeBooleanCompat(isMin)
        dest.writeBooleanCompat(isInclusive)
    }

    /**
     * The default bound is an inclusive upper bound.
     */
    constructor() {
        isMin = false
        isInclusive = true
    }

    constructor(parcel: Parcel) : super(parcel) {
        isMin = parcel.readBooleanCompat()
        isInclusive = parcel.readBooleanCompat()
    }

    override fun toString(): String = "ValueBound"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValueBound> = TypeCreator(10)
    }
}
