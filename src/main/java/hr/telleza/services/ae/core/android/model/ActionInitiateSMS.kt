/*
 * An action that carries an optional message text and an optional recipient number. Both may be
 * null, so validate accepts any instance, and each string goes through the nullable helpers on
 * write and read.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import app.action.AppUtils

open class ActionInitiateSMS : ActionAbstract {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ActionInitiateSMS> = ActionParcelCreator(8)
    }

    override val typeName: String = "ActionInitiateSMS"

    var text: String? = null
    var recipientNumber: String? = null

    override fun validate() {}

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // text must come before recipientNumber here and in the constructor, or the two
        // values swap on read.
        AppUtils.writeNullableString(text, dest)
        AppUtils.writeNullableString(recipientNumber, dest)
    }

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        // readNullableString pairs with writeNullableString, so a null written for either field
        // comes back as null.
        text = AppUtils.readNullableString(parcel)
        recipientNumber = AppUtils.readNullableString(parcel)
    }

    override fun toString() = "ActionInitiateSMS"
}
