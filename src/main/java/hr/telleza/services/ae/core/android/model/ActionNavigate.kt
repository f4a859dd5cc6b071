/*
 * A navigation action built on ActionRequest that adds an optional AEScreenManager. Validation is
 * left entirely to ActionRequest. The Parcel form is the ActionRequest fields followed by the
 * screen manager, which may be null.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import app.action.AppUtils

open class ActionNavigate : ActionRequest {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ActionNavigate> = ActionParcelCreator(13)
    }

    override val typeName: String = "ActionNavigate"

    var screenManager: AEScreenManager? = null

    override fun validate() {
        super.validate()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeNullableDataObject(dest, screenManager)
    }

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        // The nullable read pairs with writeNullableDataObject, so a null screenManager comes back
        // as null.
        screenManager = AppUtils.readNullableParcelable(parcel) as AEScreenManager?
    }

    override fun toString() = "ActionNavigate"
}
