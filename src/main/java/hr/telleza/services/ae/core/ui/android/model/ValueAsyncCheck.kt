/*
 * Adds an async check to ValueConstraint, made of a required tag, an optional index and a checked
 * flag. writeToParcel lets the superclass write first and then appends tag, index and isChecked.
 * The Parcel constructor reads the same three after the superclass has read its part, so both
 * orders must match. validate reports a missing tag.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import app.action.readBooleanCompat
import app.action.AppUtils.readBooleanCompat
import app.action.readNonNullString
import app.action.AppUtils.readNonNullString
import app.action.readNullableInt
import app.action.AppUtils.readNullableInt
import app.action.writeBooleanCompat
import app.action.AppUtils.writeBooleanCompat
import app.action.writeNullableInt
import app.action.AppUtils.writeNullableInt

/**
 * Async check value.
 */
class ValueAsyncCheck : ValueConstraint {
    private val typeLabel: String = "ValueAsyncCheck"

    /**
     * Async check tag.
     */
    lateinit var tag: String

    /**
     * index has no initializer at its declaration, so each constructor must assign it, and the
     * empty constructor sets it to null.
     */
    var index: Int?

    /**
     * Checked flag.
     */
    var isChecked: Boolean

    override fun validate() {
        if (!::tag.isInitialized) {
            throw RuntimeException("Required response field tag of type ValueAsyncCheck is missing")
        }
    }

    override fun getTypeName(): String = typeLabel

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(tag)
        dest.writeNullableInt(index)
        dest.writeBooleanCompat(isChecked)
    }

    /**
     * The defaults are no index and not checked. tag stays unset until it is assigned, so validate
     * would throw until then.
     */
    constructor() {
        index = null
        isChecked = false
    }

    constructor(parcel: Parcel) : super(parcel) {
        tag = parcel.readNonNullString()
        // readNullableInt pairs with writeNullableInt, which keeps a null index distinct from any
        // number.
        index = parcel.readNullableInt()
        isChecked = parcel.readBooleanCompat()
    }

    override fun toString(): String = "ValueAsyncCheck"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ValueAsyncCheck> = TypeCreator(9)
    }
}
