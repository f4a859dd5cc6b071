/*
 * Holds a stepper model built from a required list of ProgressStep objects. validate requires the
 * list. writeToParcel writes its count and then each step after the parent's data, and the Parcel
 * constructor reads them back the same way.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.AEModelParcelCreator
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import app.action.AppUtils.readParcelableByClassName
import app.action.readParcelableByClassName
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject

class AEProgressStepper : AEInteractiveValue {
    override val typeName = "AEProgressStepper"
    lateinit var steps: List<ProgressStep>

    constructor() : super()

    override fun validate() {
        super.validate()
        // An empty list passes this check. Only an unset list fails it.
        if (!this::steps.isInitialized) throw RuntimeException("Required response field steps of type AEProgressStepper is missing")
    }

    override fun toString(): String = "AEProgressStepper"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // steps is required, so the count is always the list size and never -1.
        dest.writeInt(steps.size)
        steps.forEach {
            dest.writeDataObject(it)
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        parcel.run {
            run {
                val size = readInt()
                // For example, a count of 0 gives an empty list, and 2 reads two ProgressStep
                // objects in the order they were written.
                if (size >= 0) {
                    steps = mutableListOf<ProgressStep>()
                    for (i in 1..size) {
                        (steps as MutableList<ProgressStep>).add(readParcelableByClassName() as ProgressStep)
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<AEProgressStepper> = AEModelParcelCreator(24)
    }
}
