/*
 * Names a variant of AEGroupAsync that adds no fields: validate and writeToParcel only delegate,
 * and the Parcel constructor reads nothing extra, so its parcel layout equals its parent's and
 * only typeName, toString and CREATOR differ.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

open class AEGroupAsyncProtected : AEGroupAsync{
    override val typeName = "AEGroupAsyncProtected"

    override fun validate() {
        super.validate()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
    }

    override fun toString(): String = "AEGroupAsyncProtected"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEGroupAsyncProtected> = ParcelCreator(13)
    }
}
