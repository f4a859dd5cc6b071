/*
 * Extends the floating input with a list of value constraints and a required format string. After
 * the floating input's fields, the Parcel holds an int count, that many constraints, and then the
 * format string. writeToParcel follows the same order, and validate requires both fields after the
 * parent checks.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.AEModelParcelCreator
import app.action.AppUtils

class AEInputDateSelector : AEInputFloating {
    override val typeName: String = "AEInputDateSelector"


    lateinit var constraints: List<ValueConstraint>
    lateinit var format: String

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        val constraintCount = parcel.readInt()
        // A negative count leaves constraints unset and validate throws; zero gives an empty list,
        // which validate accepts. The format string is read after the list, so writeToParcel must
        // also write it after the list.
        if (constraintCount >= 0) {
            constraints = ArrayList<ValueConstraint>()
            for (i in 0 until constraintCount) {
                (constraints as MutableList<ValueConstraint>).add(AppUtils.safeReadParcelable(parcel))
            }
        }
        format = AppUtils.readNonNullString(parcel)
    }

    override fun validate() {
        super.validate()
        if (!::constraints.isInitialized) {
            throw kotlin.RuntimeException("Required response field constraints of type AEInputDateSelector is missing")
        }
        if (!::format.isInitialized) {
            throw kotlin.RuntimeException("Required response field format of type AEInputDateSelector is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(constraints.size)
        for (constraint in constraints) {
            AppUtils.writeParcelable(dest, constraint)
        }
        dest.writeString(format)
    }

    override fun toString() = "AEInputDateSelector"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEInputDateSelector> = AEModelParcelCreator (5)
    }
}
