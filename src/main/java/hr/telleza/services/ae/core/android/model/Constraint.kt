package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionModelParcelCreator
import hr.telleza.android.kommons.stub.DataObject
import app.action.AppUtils.writeDataObject
import app.action.writeDataObject
import app.action.AppUtils.writeNullableDataObject
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

class Constraint : DataObject {
    /**
     * Must be set before writeToParcel, or the lateinit access throws.
     */
    lateinit var constraintType: ConstraintType

    @JvmField
    var constraintId: String? = null

    @JvmField
    var valueType: ConstraintType? = null

    @JvmField
    var constraintValue: Double? = null

    /**
     * Describes the kinds of special objects contained in this Parcelable's
     * marshaled representation.
     *
     * @return a bitmask indicating the set of special object types marshaled by this Parcelable object instance.
     */
    override fun describeContents(): Int =
        0

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     *              May be 0 or [Parcelable.PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // This order is the parcel layout: constraintType, constraintId, valueType, then the
        // value, and a reader must follow it.
        writeDataObject(constraintType)
        writeNullableString(constraintId, dest)
        writeNullableDataObject(valueType)
        // A null value is written as the flag 0 alone, otherwise as 1 followed by the double. For
        // example, 2.5 is written as 1, 2.5.
        constraintValue?.let {
            writeInt(1)
            writeDouble(it)
        } ?: writeInt(0)
    }

    override fun toString(): String =
        "Constraint"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Constraint> = ActionModelParcelCreator(21)
    }
}
