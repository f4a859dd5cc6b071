/*
 * An interactive element with an optional string value. The value is written after the logic and
 * key that AEInteractive writes, and validation is AEInteractive's unchanged.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel.ParcelCreator

open class AEInteractiveValue : AEInteractive {
    override val typeName: String
        get() = "AEInteractiveValue"
    var value: String? = null

    constructor()

    override fun validate() {
        super.validate()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeNullableString(value, dest)
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Must stay the last read, because it mirrors the final write in writeToParcel.
        value = AppUtils.readNullableString(parcel)
    }

    override fun toString(): String = "AEInteractiveValue"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AEInteractiveValue> = ParcelCreator(20)
    }
}
