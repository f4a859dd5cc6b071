/*
 * Holds a number spinner model: a label, bounds with their error labels, step and decimals, timing
 * values for press-and-hold repetition, and optional IntPair ranges. validate makes sure the
 * label, both bounds and both error labels are present. writeToParcel writes every field after the
 * parent's data in declaration order, and the Parcel constructor reads them back in that same
 * order, with ranges as a counted list.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.AEModelParcelCreator
import hr.telleza.services.ae.core.android.model.AEInteractiveValue
import kotlin.properties.Delegates
import app.action.AppUtils.readNonNullString
import app.action.readNonNullString
import app.action.AppUtils.readParcelableByClassName
import app.action.readParcelableByClassName
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject

class AENumberInputSpinner : AEInteractiveValue {
    override val typeName = "AENumberInputSpinner"
    lateinit var label: String
    /**
     * Kotlin does not allow lateinit on Int, so Delegates.notNull gives the same "must be set
     * before use" behaviour for the bounds.
     */
    var minimum by Delegates.notNull<Int>()
    lateinit var minimumErrorLabel: String
    var maximum by Delegates.notNull<Int>()
    lateinit var maximumErrorLabel: String
    var step: Int = 1
    var decimals: Int = 0
    var initialDelay: Long = 800L
    var repeatDelay: Long = 300L
    var minimumRepeatDelay: Long = 50L
    var accelerationStep: Long = 50L
    var accelerationDelay: Long = 120L
    var ranges: List<IntPair>? = null

    constructor() : super()

    override fun validate() {
        super.validate()
        if (!this::label.isInitialized) throw RuntimeException("Required response field label of type AENumberInputSpinner is missing")
        // Delegates.notNull throws IllegalStateException while the value is unset
        try {
            // Reading the property is enough to trigger the delegate's check, and the value itself
            // is discarded.
            minimum
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field minimum of type AENumberInputSpinner is missing")
        }
        if (!this::minimumErrorLabel.isInitialized) throw RuntimeException("Required response field minimumErrorLabel of type AENumberInputSpinner is missing")
        try {
            maximum
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field maximum of type AENumberInputSpinner is missing")
        }
        if (!this::maximumErrorLabel.isInitialized) throw RuntimeException("Required response field maximumErrorLabel of type AENumberInputSpinner is missing")
    }

    override fun toString(): String = "AENumberInputSpinner"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(label)
        // minimum and maximum are read through their delegates, so this throws
        // IllegalStateException if either was never set.
        dest.writeInt(minimum)
        dest.writeString(minimumErrorLabel)
        dest.writeInt(maximum)
        dest.writeString(maximumErrorLabel)
        dest.writeInt(step)
        dest.writeInt(decimals)
        // Five Long values follow in a fixed order. Swapping any two on one side only would
        // silently mix up the timings without an error.
        dest.writeLong(initialDelay)
        dest.writeLong(repeatDelay)
        dest.writeLong(minimumRepeatDelay)
        dest.writeLong(accelerationStep)
        dest.writeLong(accelerationDelay)
        // A null ranges list is written as count -1, and an empty one as 0.
        dest.writeInt(ranges?.size ?: -1)
        ranges?.forEach {
            dest.writeDataObject(it)
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        parcel.run {
            label = readNonNullString()
            minimum = readInt()
            minimumErrorLabel = readNonNullString()
            maximum = readInt()
            maximumErrorLabel = readNonNullString()
            step = readInt()
            decimals = readInt()
            initialDelay = readLong()
            repeatDelay = readLong()
            minimumRepeatDelay = readLong()
            accelerationStep = readLong()
            accelerationDelay = readLong()
            // For example, -1 keeps ranges null, and 2 reads two IntPair objects into a new list
            // in the order they were written.
            readInt().let { size ->
                if (size >= 0) {
                    // += on a MutableList calls add, so each pair is appended in the order it is
                    // read.
                    ranges = mutableListOf<IntPair>().also { list ->
                        for (i in 1..size) list+=readParcelableByClassName() as IntPair
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<AENumberInputSpinner> = AEModelParcelCreator(20)
    }
}
