/*
 * A copy action with required data text, an optional second label and a confirmation flag that
 * defaults to false. These fields follow the base ones in the order data, label2,
 * showConfirmation.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel.ParcelCreator

open class ActionCopyText : ActionAbstract {
    override val typeName: String
        get() = "ActionCopyText"
    lateinit var data: String
    var label2: String? = null
    var showConfirmation: Boolean = false

    constructor()

    /**
     * Only data is required; label2 may be null.
     */
    override fun validate() {
        if (!this::data.isInitialized) {
            throw RuntimeException("Required response field data of type ActionCopyText is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(data)
        AppUtils.writeNullableString(label2, dest)
        // Written with writeBooleanCompat and read back with readBooleanCompat, so both sides must
        // use this pair.
        AppUtils.writeBooleanCompat(dest, showConfirmation)
    }

    /**
     * Each read must match a write one for one. A new field must be added at the same position in
     * both places.
     */
    constructor(parcel: Parcel) : super(parcel) {
        data = AppUtils.readNonNullString(parcel)
        label2 = AppUtils.readNullableString(parcel)
        showConfirmation = AppUtils.readBooleanCompat(parcel)
    }

    override fun toString(): String = "ActionCopyText"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionCopyText> = ParcelCreator(29)
    }
}
