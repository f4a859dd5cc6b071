/*
 * Holds parallel lists of styled labels, numeric values and colour strings for an adaptive element
 * and moves them through an Android Parcel. The Parcel constructor reads the base fields, then
 * each list as an int count followed by that many entries, and writeToParcel writes them in the
 * same labels, values, colors order, so the two must change together. validate reports whichever
 * of the three lists was never assigned.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.properties.Delegates
import app.action.AppUtils

class AEHorizontalProgressBars : AdaptiveElement {
    override val typeName: String = "AEHorizontalProgressBars"


    lateinit var labels: List<StyledString>
    /**
     * Unlike the lateinit lists, a delegated property cannot be checked with
     * ::values.isInitialized, which is why validate probes it by reading it.
     */
    var values: List<Double> by Delegates.notNull<List<Double>>()
    lateinit var colors: List<String>

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        val labelCount = parcel.readInt()
        // A negative count skips the assignment and leaves labels uninitialized, so validate
        // throws later; a zero count gives an empty list, which passes. Example: count 2 reads two
        // StyledString entries.
        if (labelCount >= 0) {
            labels = ArrayList<StyledString>()
            for (i in 0 until labelCount) {
                (labels as MutableList<StyledString>).add(AppUtils.safeReadParcelable(parcel))
            }
        }
        val valueCount = parcel.readInt()
        if (valueCount >= 0) {
            values = ArrayList<Double>()
            for (i in 0 until valueCount) {
                (values as MutableList<Double>).add(parcel.readDouble())
            }
        }
        val colorCount = parcel.readInt()
        if (colorCount >= 0) {
            colors = ArrayList<String>()
            for (i in 0 until colorCount) {
                (colors as MutableList<String>).add(AppUtils.readNonNullString(parcel))
            }
        }
    }

    override fun validate() {
        if (!::labels.isInitialized) {
            throw kotlin.RuntimeException("Required response field labels of type AEHorizontalProgressBars is missing")
        }
        try {
            // Reading the not-null delegate throws while values is unset
            values
        } catch (e: IllegalStateException) {
            throw kotlin.RuntimeException("Required response field values of type AEHorizontalProgressBars is missing")
        }
        if (!::colors.isInitialized) {
            throw kotlin.RuntimeException("Required response field colors of type AEHorizontalProgressBars is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Each list is prefixed with its size; for example values [0.3, 0.7] writes 2 and then two
        // doubles, which is the shape the Parcel constructor expects.
        dest.writeInt(labels.size)
        for (label in labels) {
            AppUtils.writeParcelable(dest, label)
        }
        dest.writeInt(values.size)
        for (value in values) {
            dest.writeDouble(value)
        }
        dest.writeInt(colors.size)
        for (color in colors) {
            dest.writeString(color)
        }
    }

    override fun toString() = "AEHorizontalProgressBars"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEHorizontalProgressBars> = ParcelCreator (26)
    }
}
