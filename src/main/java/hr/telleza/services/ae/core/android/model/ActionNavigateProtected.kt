/*
 * A navigation action with no fields of its own: its parcel holds exactly ActionNavigate's layout,
 * and its final overrides only defer to the parent.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator

open class ActionNavigateProtected : ActionNavigate
{
    // Built with 14; every sibling class here passes a different number.
    companion object { @JvmField val CREATOR: Parcelable.Creator<ActionNavigateProtected> = ActionParcelCreator(14) }
    override val typeName = "ActionNavigateProtected"

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    final override fun validate()
    {
        super.validate()
    }

    final override fun writeToParcel(dest: Parcel, flags: Int)
    {
        super.writeToParcel(dest, flags)
    }

    final override fun toString() = "ActionNavigateProtected"
}
