package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator

/**
 * Has the same layout as ActionNavigate with nothing added. It differs from its siblings only by
 * CREATOR and typeName.
 */
open class ActionNavigatePublic : ActionNavigate
{
    companion object { @JvmField val CREATOR: Parcelable.Creator<ActionNavigatePublic> = ActionParcelCreator(15) }
    override val typeName = "ActionNavigatePublic"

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

    final override fun toString() = "ActionNavigatePublic"
}
