/*
 * Extends ChartData with a required numeric value and a required colour list, plus optional start
 * and end labels. The Parcel constructor and writeToParcel both handle the ChartData part first
 * through super. They then handle value, the colour count, each colour and the two labels. reset
 * checks that the required fields were set.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelCreator2
import kotlin.properties.Delegates

open class ProgressChartData : ChartData {
    private val chartType = "ProgressChartData"
    /**
     * With Delegates.notNull, reading value before it is assigned throws IllegalStateException,
     * and reset relies on that.
     */
    var value: Double by Delegates.notNull()
    lateinit var colors: List<String>
    var startLabel: String? = null
    var endLabel: String? = null

    constructor() {}
    constructor(`in`: Parcel) : super(`in`) {
        value = `in`.readDouble()
        val colorsSize = `in`.readInt()
        // A negative count leaves colors uninitialized, and reset then reports it as missing.
        if (colorsSize >= 0) {
            colors = ArrayList()
            // Each colour is read with readString()!!, so a null entry throws
            // NullPointerException. The cast is needed because colors is typed as a read-only
            // List.
            for (i in 0 until colorsSize) {
                (this.colors as MutableList<String>).add(`in`.readString()!!)
            }
        }
        startLabel = AppUtils.readNullableString(`in`)
        endLabel = AppUtils.readNullableString(`in`)
    }

    override fun reset() {
        try {
            // value is read only to trigger the notNull check, and the result is discarded.
            value
        } catch (e: IllegalStateException) {
            throw RuntimeException("Required response field value of type ProgressChartData is missing")
        }
        if (!::colors.isInitialized) {
            throw RuntimeException("Required response field colors of type ProgressChartData is missing")
        }
    }

    override fun getType() = chartType

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeDouble(value)
        dest.writeInt(colors.size)
        for (color: String? in colors) {
            dest.writeString(color)
        }
        AppUtils.writeNullableString(startLabel, dest)
        AppUtils.writeNullableString(endLabel, dest)
    }

    override fun toString(): String {
        return "ProgressChartData"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgressChartData> = ModelCreator2(21)
    }
}
