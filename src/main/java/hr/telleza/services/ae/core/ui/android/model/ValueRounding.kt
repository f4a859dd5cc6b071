/*
 * Rounding constraint that adds a required BigDecimal factor after the base fields. validate
 * throws when factor is unset. writeToParcel and the Parcel constructor move factor through the
 * AppUtils BigDecimal helpers, in the same position.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.TypeCreator
import java.math.BigDecimal

open class ValueRounding : ValueConstraint {
    // Fails when the required field was not received
    final override fun validate() {
        if (!this::factor.isInitialized) {
            throw RuntimeException("Required response field factor of type ValueRounding is missing")
        }
    }

    final override fun getTypeName(): String {
        return typeLabel
    }

    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // factor must be assigned before writing, since reading an unset lateinit property throws.
        AppUtils.writeBigDecimal(parcel, factor)
    }

    final override fun toString(): String {
        return "ValueRounding"
    }

    constructor(): super() {
        typeLabel = "ValueRounding"
    }

    constructor(parcel: Parcel) : super(parcel) {
        typeLabel = "ValueRounding"
        // The !! turns a null result from readBigDecimal into a NullPointerException, so a parcel
        // without a factor fails here rather than in validate.
        factor = AppUtils.readBigDecimal(parcel)!!
    }

    private val typeLabel: String

    public lateinit var factor: BigDecimal

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<ValueRounding> = TypeCreator(18)
    }
}
