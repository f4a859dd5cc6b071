/*
 * Attaches an identifier, a list of constraints and an enabled flag to a decorated child. validate
 * requires the child, constraintId and constraints, while enabled defaults to true. After the
 * decorator fields, the parcel holds the id, a count, that many constraint objects and then the
 * flag, and the constructor reads them in exactly that sequence.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel.ParcelCreator

/**
 * AEDecoratorConstraints represents decorator for constraints.
 */
open class AEDecoratorConstraint : AEDecorator {
    override val typeName = "AEDecoratorConstraint"
    var enabled: Boolean = true
    lateinit var constraints: List<Constraint>

    public lateinit var constraintId: String

    override fun validate() {
        super.validate()
        if (!this::constraintId.isInitialized) {
            throw RuntimeException("Required response field id of type AEDecoratorConstraint is missing")
        }
        if (!this::constraints.isInitialized) {
            throw RuntimeException("Required response field constraints of type AEDecoratorConstraint is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(constraintId)
        // The count goes before the items so the reader knows how many objects to pull: three
        // constraints write 3 and then three objects, and an empty list writes just 0.
        dest.writeInt(constraints.size)
        for (v in constraints) {
            AppUtils.writeDataObject(dest, v)
        }
        AppUtils.writeBooleanCompat(dest, enabled)
    }

    constructor() : super()
    constructor(parcel: Parcel) : super(parcel) {
        constraintId = AppUtils.readNonNullString(parcel)
        val constraintsSize = parcel.readInt()
        // A negative count builds no list and leaves constraints uninitialized, which validate
        // then reports.
        if (constraintsSize >= 0) {
            constraints = mutableListOf<Constraint>().apply {
                repeat(constraintsSize) {
                    // Each item is cast to Constraint, so any other type in the parcel throws
                    // ClassCastException.
                    add(AppUtils.readParcelableByClassName(parcel) as Constraint)
                }
            }
        }
        // enabled is read last because it is written after the list; the parcelled value replaces
        // the true default.
        enabled = AppUtils.readBooleanCompat(parcel)
    }

    override fun toString(): String = "AEDecoratorConstraint"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEDecoratorConstraint> = ParcelCreator(8)
    }
}
