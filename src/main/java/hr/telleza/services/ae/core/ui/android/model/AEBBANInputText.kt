/*
 * Extends the input-text element with one bbanEnabled flag and carries that flag through a Parcel
 * after the inherited fields.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable

import app.action.readBooleanCompat
import app.action.AppUtils.readBooleanCompat
import app.action.writeBooleanCompat
import app.action.AppUtils.writeBooleanCompat

open class AEBBANInputText : AEInputText {
    val elementType: String = "AEBBANInputText"
    var bbanEnabled: Boolean = false

    constructor() : super()

    override fun validate() {
        // Adds no checks of its own, since bbanEnabled always has a value and defaults to false.
        super<AEInputText>.validate()
    }

    override val typeName: String
        get() = elementType

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super<AEInputText>.writeToParcel(dest, flags)
        // Written after the parent's fields, so the Parcel constructor reads it only after
        // super(parcel) has consumed them.
        dest.writeBooleanCompat(bbanEnabled)
    }

    override fun toString() = "AEBBANInputText"

    constructor(parcel: Parcel) : super(parcel) {
        this.bbanEnabled = parcel.readBooleanCompat()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEBBANInputText> = object : Parcelable.Creator<AEBBANInputText> {
            override fun createFromParcel(parcel: Parcel): AEBBANInputText = AEBBANInputText(parcel)

            override fun newArray(size: Int): Array<AEBBANInputText?> = arrayOfNulls(size)
        }
    }
}
