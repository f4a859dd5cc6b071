/*
 * Adds a required corner radius and an optional elevation to AEGroupAbstract, and validate throws
 * if cornerRadius was never assigned. After the parent data the parcel holds the radius as a
 * nested data object followed by the elevation as a nullable int. The Parcel constructor reads
 * them in that order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.AEGroupAbstract
import kotlin.jvm.JvmField
import app.action.writeDataObject as dataObject
import app.action.readNullableInt as nullableInt
import app.action.readParcelableByClassName as parcelable
import app.action.writeNullableInt
import app.action.AppUtils.writeNullableInt

open class AEGroupRounded : AEGroupAbstract {

    lateinit var cornerRadius: CornerRadius
    var elevation: Int? = null

    final override val typeName: String = "AEGroupRounded"

    constructor() : super()

    final override fun validate() {
        super.validate()
        if (!::cornerRadius.isInitialized) {
            throw RuntimeException("Required response field cornerRadius of type AEGroupRounded is missing")
        }

    }

    // Parcelable part

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Accessing an unassigned cornerRadius here throws, so validate should pass before the
        // object is parcelled.
        dest.dataObject(cornerRadius)
        dest.writeNullableInt(elevation)
    }

    constructor(parcel: Parcel) : super(parcel) {
        cornerRadius = parcel.parcelable() as CornerRadius
        // Null means no elevation was given; the nullable-int pair keeps it null.
        elevation = parcel.nullableInt()
    }

    final override fun toString(): String = "AEGroupRounded"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AEGroupRounded> = object : Parcelable.Creator<AEGroupRounded> {
            override fun createFromParcel(parcel: Parcel): AEGroupRounded = AEGroupRounded(parcel)

            override fun newArray(size: Int): Array<AEGroupRounded?> = arrayOfNulls(size)
        }
    }
}
