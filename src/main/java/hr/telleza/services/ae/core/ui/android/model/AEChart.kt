/*
 * Holds a chart element: a required type string and trigger-key list, plus optional chart data and
 * fetch settings. validate requires only the two lateinit fields, and the nullable ones use the
 * nullable helpers. The Parcel constructor must follow writeToParcel's order: type, chartData, key
 * count, keys, fetchData.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable

import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.FetchData

import app.action.readNonNullString
import app.action.AppUtils.readNonNullString
import app.action.readNullableParcelable
import app.action.AppUtils.readNullableParcelable
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableDataObject

open class AEChart : AdaptiveElement {
    val elementType: String = "AEChart"
    lateinit var type: String
    var chartData: ChartData? = null
    /**
     * Serialized as a count followed by each key as a plain string.
     */
    lateinit var triggerKeys: List<String>
    var fetchData: FetchData? = null

    constructor() : super()

    override fun validate() {
        // The parent's validate is not called here, so only AEChart's own required fields are
        // checked.
        if (!::type.isInitialized)
            throw RuntimeException("Required response field type of type AEChart is missing")
        if (!::triggerKeys.isInitialized)
            throw RuntimeException("Required response field triggerKeys of type AEChart is missing")
    }

    override val typeName: String
        get() = elementType

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(type)
        dest.writeNullableDataObject(chartData)
        dest.writeInt(triggerKeys.size)
        for (item in triggerKeys) {
            dest.writeString(item)
        }
        dest.writeNullableDataObject(fetchData)
    }

    override fun toString() = "AEChart"

    constructor(parcel: Parcel) : super(parcel) {
        this.type = parcel.readNonNullString()
        // Read between type and the key count to mirror writeToParcel; moving one side alone would
        // shift every later field.
        this.chartData = parcel.readNullableParcelable()
        val triggerKeysSize = parcel.readInt()
        if (triggerKeysSize >= 0) {
            val triggerKeysList = mutableListOf<String>()
            (0 until triggerKeysSize).forEach {
                // Each key is read with readNonNullString to match the writeString calls for the
                // list items.
                triggerKeysList.add(parcel.readNonNullString())
            }
            this.triggerKeys = triggerKeysList
        }
        this.fetchData = parcel.readNullableParcelable()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEChart> = object : Parcelable.Creator<AEChart> {
            override fun createFromParcel(parcel: Parcel): AEChart = AEChart(parcel)

            override fun newArray(size: Int): Array<AEChart?> = arrayOfNulls(size)
        }
    }
}
