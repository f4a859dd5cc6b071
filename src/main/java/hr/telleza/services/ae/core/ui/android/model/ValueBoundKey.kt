package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import app.action.readNonNullString
import app.action.AppUtils.readNonNullString
import app.action.readNullableString
import app.action.AppUtils.readNullableString
import app.action.writeNullableString as writeNullable

/**
 * Bound key.
 */
open class ValueBoundKey : ValueBound {
    private val typeLabel: String = "ValueBoundKey"

    /**
     * Bound key.
     */
    lateinit var key: String

    /**
     * Label.
     */
    var label: String? = null

    /**
     * Bound used while no value has been reported for key.
     */
    var defaultValue: String? = null

    /**
     * ValueBoundKeyRange runs this through super.validate, so a missing key is reported there too.
     * label is optional.
     */
    override fun validate() {
        if (!::key.isInitialized) {
            throw RuntimeException("Required response field key of type ValueBoundKey is missing")
        }
    }

    override fun getTypeName(): String = typeLabel

    /**
     * key, label and then defaultValue are written after the base flags, and subclasses append their fields
     * after defaultValue.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(key)
        label.writeNullable(dest)
        defaultValue.writeNullable(dest)
    }

    constructor()

    /**
     * This reads in the same order writeToParcel writes.
     */
    constructor(parcel: Parcel) : super(parcel) {
        key = parcel.readNonNullString()
        label = parcel.readNullableString()
        defaultValue = parcel.readNullableString()
    }

    override fun toString(): String = "ValueBoundKey"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValueBoundKey> = TypeCreator(12)
    }
}
