/*
 * An action carrying an optional target string and an enabled flag, written after ActionAbstract's
 * fields in that order and read back in the same order by the parcel constructor.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import app.action.AppUtils

open class ActionNext : ActionAbstract
{
    companion object { @JvmField val CREATOR: Parcelable.Creator<ActionNext> = ActionParcelCreator(18) }
    final override val typeName = "ActionNext"
    var target: String? = null
    var enabled = false

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)
    {
        target = AppUtils.readNullableString(parcel)
        enabled = AppUtils.readBoolean(parcel)
    }

    // Checks nothing, so a null target and a false enabled flag are both accepted.
    final override fun validate() {}

    final override fun writeToParcel(dest: Parcel, flags: Int)
    {
        super.writeToParcel(dest, flags)
        AppUtils.writeNullableString(target, dest)
        AppUtils.writeBoolean(dest, enabled)
    }

    final override fun toString() = "ActionNext"
}
