/*
 * Gives the collapsible group its own type name and Parcelable creator without adding fields or
 * rules. validate and writeToParcel only delegate to the parent, so its parcel layout equals that
 * of AEGroupCollapsibleAbstract. Because these overrides are final, further subclasses cannot
 * change them.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

open class AEGroupCollapsibleSettings : AEGroupCollapsibleAbstract {

    final override val typeName: String = "AEGroupCollapsibleSettings"

    constructor() : super()

    final override fun validate() {
        super.validate()
    }

    // Parcelable part

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor(parcel: Parcel) : super(parcel)

    final override fun toString(): String = "AEGroupCollapsibleSettings"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AEGroupCollapsibleSettings> = object : Parcelable.Creator<AEGroupCollapsibleSettings> {
            override fun createFromParcel(parcel: Parcel): AEGroupCollapsibleSettings = AEGroupCollapsibleSettings(parcel)

            override fun newArray(size: Int): Array<AEGroupCollapsibleSettings?> = arrayOfNulls(size)
        }
    }
}
