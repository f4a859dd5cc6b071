/*
 * A request action that adds a proxied flag, written after all of ActionRequest's fields and read
 * back last by the parcel constructor, so the two orders must stay matched.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import app.action.AppUtils

open class ActionProxy : ActionRequest
{
    companion object { @JvmField val CREATOR: Parcelable.Creator<ActionProxy> = ActionParcelCreator(21) }
    final override val typeName = "ActionProxy"
    // Defaults to false when built with the empty constructor.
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
        AppUtils.writeBoolean(dest, proxied)
    }

    final override fun toString() = "ActionProxy"
}
