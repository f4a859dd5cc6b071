/*
 * A request action with no fields of its own, so its parcel layout is exactly ActionRequest's.
 * Unlike most siblings its overrides are not final, so subclasses may change validation and
 * writing.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator

open class ActionNavigateSigned : ActionRequest
{
    companion object { @JvmField val CREATOR: Parcelable.Creator<ActionNavigateSigned> = ActionParcelCreator(16) }
    override val typeName = "ActionNavigateSigned"

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    override fun validate()
    {
        super.validate()
    }

    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        super.writeToParcel(dest, flags)
    }

    override fun toString() = "ActionNavigateSigned"
}
