/*
 * An action that carries a required email address and an optional subject and body. validate
 * checks only the address. The two optional strings go through the nullable string helpers, so a
 * null value survives the Parcel round trip.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import app.action.AppUtils

open class ActionInitiateEmail : ActionAbstract {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ActionInitiateEmail> = ActionParcelCreator(6)
    }

    override val typeName: String = "ActionInitiateEmail"

    lateinit var email: String
    var subject: String? = null
    var body: String? = null

    override fun validate() {
        if (!::email.isInitialized) {
            throw RuntimeException("Required response field email of type ActionInitiateEmail is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Order is email, subject, body; the constructor reads in the same order.
        dest.writeString(email)
        AppUtils.writeNullableString(subject, dest)
        AppUtils.writeNullableString(body, dest)
    }

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        // The address is read as non-null because writeToParcel writes it from a lateinit String,
        // which cannot hold null.
        email = AppUtils.readNonNullString(parcel)
        subject = AppUtils.readNullableString(parcel)
        body = AppUtils.readNullableString(parcel)
    }

    override fun toString() = "ActionInitiateEmail"
}
