/*
 * Extends ProgressChartData with a fixed type name and four optional styled labels, adding them
 * after the superclass fields when writing to and reading from a Parcel.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelParcelCreator
import hr.telleza.services.ae.core.android.model.StyledString

class HorizontalProgressChartData : ProgressChartData {

    /**
     * Chart type
     */
    override fun getType() = "HorizontalProgressChartData"

    /**
     * First label
     */
    var firstLabel: StyledString? = null

    /**
     * Second label
     */
    var secondLabel: StyledString? = null

    /**
     * Third label
     */
    var thirdLabel: StyledString? = null

    /**
     * Fourth label
     */
    var fourthLabel: StyledString? = null

    /**
     * Adds no checks of its own, so whatever the superclass reset requires still applies.
     */
    override fun reset() {
        super.reset()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HorizontalProgressChartData> = ModelParcelCreator(26)
    }

    /**
     * Labels go out first to fourth through writeNullableDataObject, which the constructor pairs
     * with readNullableParcelable in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeNullableDataObject(dest, firstLabel)
        AppUtils.writeNullableDataObject(dest, secondLabel)
        AppUtils.writeNullableDataObject(dest, thirdLabel)
        AppUtils.writeNullableDataObject(dest, fourthLabel)
    }

    override fun toString(): String {
        return "HorizontalProgressChartData"
    }

    /**
     * super(parcel) must run first to consume the ProgressChartData fields written by
     * super.writeToParcel.
     */
    constructor(parcel: Parcel) : super(parcel) {
        firstLabel = AppUtils.readNullableParcelable(parcel) as StyledString?
        secondLabel = AppUtils.readNullableParcelable(parcel) as StyledString?
        thirdLabel = AppUtils.readNullableParcelable(parcel) as StyledString?
        fourthLabel = AppUtils.readNullableParcelable(parcel) as StyledString?
    }

    /**
     * Leaves all four labels null.
     */
    constructor() : super()

}
