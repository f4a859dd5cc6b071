/*
 * Adds an optional integer order to the abstract group and writes it right after the parent's
 * fields. validate() only calls the parent's checks.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel.ParcelCreator

open class AEGroupVertical : AEGroupAbstract {
    override val typeName: String
        get() = "AEGroupVertical"
    var groupOrder: Int? = null

    constructor()

    override fun validate() {
        super.validate()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Written as a nullable int so that a null order comes back as null through
        // readNullableInt in the parcel constructor.
        AppUtils.writeNullableInt(dest, groupOrder)
    }

    constructor(parcel: Parcel) : super(parcel) {
        groupOrder = AppUtils.readNullableInt(parcel)
    }

    override fun toString(): String = "AEGroupVertical"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AEGroupVertical> = ParcelCreator(18)
    }
}
