package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel2.ActionParcelCreator

open class ActionCopyValue : ActionAbstract {
    override val typeName: String
        get() = "ActionCopyValue"
    lateinit var key: String
    var successMessage: String? = null
    var showConfirmation: Boolean = false

    constructor()

    /**
     * Only key is required. successMessage may be null, and showConfirmation defaults to false.
     */
    override fun validate() {
        if (!this::key.isInitialized) {
            throw RuntimeException("Required response field key of type ActionCopyValue is missing")
        }
    }

    /**
     * After the base fields, the order is key, successMessage, showConfirmation, matching the parcel
     * constructor read for read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(key)
        AppUtils.writeNullableString(successMessage, dest)
        AppUtils.writeBooleanCompat(dest, showConfirmation)
    }

    constructor(parcel: Parcel) : super(parcel) {
        key = AppUtils.readNonNullString(parcel)
        successMessage = AppUtils.readNullableString(parcel)
        showConfirmation = AppUtils.readBooleanCompat(parcel)
    }

    override fun toString(): String = "ActionCopyValue"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionCopyValue> = ActionParcelCreator(0)
    }
}
