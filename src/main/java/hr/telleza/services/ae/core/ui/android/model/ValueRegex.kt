/*
 * Regex constraint that adds a required pattern string after the base fields. validate throws when
 * pattern is unset, and the Parcel constructor reads it back in the same position writeToParcel
 * writes it.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.TypeCreator

open class ValueRegex : ValueConstraint {
    // Fails when the required field was not received
    final override fun validate() {
        if (!this::pattern.isInitialized) {
            throw RuntimeException("Required response field pattern of type ValueRegex is missing")
        }
    }

    final override fun getTypeName(): String {
        return typeLabel
    }

    /**
     * Writing an instance whose pattern was never set throws, because the lateinit property is
     * read here.
     */
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(pattern)
    }

    final override fun toString(): String {
        return "ValueRegex"
    }

    constructor(): super() {
        typeLabel = "ValueRegex"
    }

    /**
     * The base constructor reads its three values first, and pattern follows them in the parcel.
     */
    constructor(parcel: Parcel) : super(parcel) {
        typeLabel = "ValueRegex"
        pattern = AppUtils.readNonNullString(parcel)
    }

    private val typeLabel: String

    public lateinit var pattern: String

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<ValueRegex> = TypeCreator(17)
    }
}
