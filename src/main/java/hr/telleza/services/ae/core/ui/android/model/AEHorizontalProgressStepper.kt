/*
 * Holds an ordered list of steps for an adaptive element and carries it across a Parcel. The
 * constructor reads the base fields, then an int count and that many step entries. writeToParcel
 * writes the same shape after the base fields, and validate requires steps to have been assigned.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import app.action.AppUtils

class AEHorizontalProgressStepper : AdaptiveElement {
    override val typeName: String = "AEHorizontalProgressStepper"

    lateinit var steps: List<AEHorizontalProgressStep>

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        val stepCount = parcel.readInt()
        // A negative count leaves steps unset, which validate then rejects; a zero count gives an
        // empty list that passes.
        if (stepCount >= 0) {
            steps = ArrayList<AEHorizontalProgressStep>()
            for (i in 0 until stepCount) {
                (steps as MutableList<AEHorizontalProgressStep>).add(AppUtils.safeReadParcelable(parcel))
            }
        }
    }

    override fun validate() {
        if (!::steps.isInitialized) {
            throw kotlin.RuntimeException("Required response field steps of type AEHorizontalProgressStepper is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(steps.size)
        for (step in steps) {
            AppUtils.writeParcelable(dest, step)
        }
    }

    override fun toString() = "AEHorizontalProgressStepper"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEHorizontalProgressStepper> = ParcelCreator (28)
    }
}
