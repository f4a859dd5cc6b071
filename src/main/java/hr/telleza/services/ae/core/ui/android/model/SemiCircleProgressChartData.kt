/*
 * Carries three optional styled strings on top of the data inherited from ProgressChartData and
 * moves them through an Android Parcel. writeToParcel and the Parcel constructor both let the
 * superclass handle its part first, then handle first, second and third in that order. Because of
 * this, the two must stay in step when a field is added or moved.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.TypeCreator
import hr.telleza.services.ae.core.android.model.StyledString
import app.action.readNullableParcelable
import app.action.AppUtils.readNullableParcelable
import app.action.writeNullableParcelable
import app.action.AppUtils.writeNullableParcelable

class SemiCircleProgressChartData : ProgressChartData {
    private val typeName: String = "SemiCircleProgressChartData"

    var first: StyledString? = null
    var second: StyledString? = null
    var third: StyledString? = null

    constructor()

    override fun reset() {
        super.reset()
    }

    /**
     * getType and toString both return the same fixed name held in typeName.
     */
    override fun getType(): String = typeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeNullableParcelable(first)
        dest.writeNullableParcelable(second)
        dest.writeNullableParcelable(third)
    }

    constructor(parcel: Parcel) : super(parcel) {
        first = parcel.readNullableParcelable<StyledString?>()
        second = parcel.readNullableParcelable<StyledString?>()
        third = parcel.readNullableParcelable<StyledString?>()
    }

    override fun toString(): String = typeName

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SemiCircleProgressChartData> = TypeCreator(1)
    }
}
