/*
 * A request action that appends a proxied flag to ActionRequest's parcel layout and matches
 * ActionProxy in everything apart from CREATOR and typeName.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import app.action.AppUtils

open class ActionProxyPublic : ActionRequest
{
    companion object { @JvmField val CREATOR: Parcelable.Creator<ActionProxyPublic> = ActionParcelCreator(23) }
    final override val typeName = "ActionProxyPublic"
    var proxied: Boolean = false

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)
    {
        proxied = AppUtils.readBoolean(parcel)
    }

    final override fun validate()
    {
        super.validate()
    }

    final override fun writeToParcel(dest: Parcel, flags: Int)
    {
        super.writeToParcel(dest, flags)
        // Written last, matching the final read in the parcel constructor.
        AppUtils.writeBoolean(dest, proxied)
    }

    final override fun toString() = "ActionProxyPublic"
}
