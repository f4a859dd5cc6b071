/*
 * An action that carries one required phone number. validate fails if the number is unset, and the
 * Parcel form is the base fields followed by the number.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import app.action.AppUtils

open class ActionInitiatePhone : ActionAbstract {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ActionInitiatePhone> = ActionParcelCreator(7)
    }

    override val typeName: String = "ActionInitiatePhone"

    lateinit var phone: String

    override fun validate() {
        if (!::phone.isInitialized) {
            throw RuntimeException("Required response field phone of type ActionInitiatePhone is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Reading phone when it is unset throws UninitializedPropertyAccessException, so this
        // write needs the number to be assigned first.
        dest.writeString(phone)
    }

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        phone = AppUtils.readNonNullString(parcel)
    }

    override fun toString() = "ActionInitiatePhone"
}
