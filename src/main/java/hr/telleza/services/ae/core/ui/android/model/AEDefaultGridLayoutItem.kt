/*
 * Adds a span, an optional caption and tooltip, an enabled flag and an optional maximum length to
 * a grid layout item. It carries them through a Parcel after the parent's fields. It declares no
 * elementType or typeName of its own.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable

import app.action.readBooleanCompat
import app.action.AppUtils.readBooleanCompat
import app.action.readNullableInt
import app.action.AppUtils.readNullableInt
import app.action.readNullableString
import app.action.AppUtils.readNullableString
import app.action.writeBooleanCompat
import app.action.AppUtils.writeBooleanCompat
import app.action.writeNullableInt
import app.action.AppUtils.writeNullableInt
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

open class AEDefaultGridLayoutItem : AEGridLayoutItem {
    /**
     * Defaults to 1 for objects made with the no-argument constructor; the Parcel constructor
     * replaces it with the stored value.
     */
    var span: Int = 1
    var caption: String? = null
    var enabled: Boolean = false
    var tooltip: String? = null
    /**
     * Nullable, so it uses the nullable int writer and reader rather than writeInt and readInt.
     */
    var maxLength: Int? = null

    constructor() : super()

    override fun validate() {
        super<AEGridLayoutItem>.validate()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super<AEGridLayoutItem>.writeToParcel(dest, flags)
        writeNullableString(caption, dest)
        dest.writeBooleanCompat(enabled)
        writeNullableString(tooltip, dest)
        dest.writeNullableInt(maxLength)
        // span is declared first but written last; the constructor also reads it last, and both
        // ends must keep that order.
        dest.writeInt(span)
    }

    override fun toString() = "AEDefaultGridLayoutItem"

    constructor(parcel: Parcel) : super(parcel) {
        this.caption = parcel.readNullableString()
        this.enabled = parcel.readBooleanCompat()
        this.tooltip = parcel.readNullableString()
        this.maxLength = parcel.readNullableInt()
        this.span = parcel.readInt()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEDefaultGridLayoutItem> = object : Parcelable.Creator<AEDefaultGridLayoutItem> {
            override fun createFromParcel(parcel: Parcel): AEDefaultGridLayoutItem = AEDefaultGridLayoutItem(parcel)

            override fun newArray(size: Int): Array<AEDefaultGridLayoutItem?> = arrayOfNulls(size)
        }
    }
}
