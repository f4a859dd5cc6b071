/*
 * A request action that appends a proxied flag to ActionRequest's parcel layout; unlike the other
 * proxy variants its overrides are open, so a subclass may extend validation or the parcel layout.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import app.action.AppUtils

open class ActionProxySigned : ActionRequest
{
    companion object { @JvmField val CREATOR: Parcelable.Creator<ActionProxySigned> = ActionParcelCreator(24) }
    override val typeName = "ActionProxySigned"
    var proxied: Boolean = false

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)
    {
        proxied = AppUtils.readBoolean(parcel)
    }

    override fun validate()
    {
        super.validate()
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        // Parent fields first, then the flag, mirroring the parcel constructor.
        super.writeToParcel(dest, flags)
        AppUtils.writeBoolean(dest, proxied)
    }

    override fun toString() = "ActionProxySigned"
}
