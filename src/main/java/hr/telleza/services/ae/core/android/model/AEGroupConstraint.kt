/*
 * Marks an AEGroupAbstract with its own type name and creator while adding no data: validation,
 * writing and the Parcel constructor all defer to the parent, so its parcel layout is unchanged.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

open class AEGroupConstraint : AEGroupAbstract{
    override val typeName = "AEGroupConstraint"

    override fun validate() {
        super.validate()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
    }

    override fun toString(): String = "AEGroupConstraint"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEGroupConstraint> = ParcelCreator(15)
    }
}
