/*
 * An action with no fields of its own: its parcel holds only what ActionAbstract writes, and
 * validate checks nothing, so any instance passes. Its overrides are final.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator

open class ActionQuit : ActionAbstract
{
    companion object { @JvmField val CREATOR: Parcelable.Creator<ActionQuit> = ActionParcelCreator(25) }
    final override val typeName = "ActionQuit"

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    final override fun validate() {}

    final override fun writeToParcel(dest: Parcel, flags: Int)
    {
        super.writeToParcel(dest, flags)
    }

    final override fun toString() = "ActionQuit"
}
