/*
 * A request action with no fields of its own and a shortcut constructor; its parcel layout and tag
 * check come unchanged from ActionRequest.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator

open class ActionNavigateStatic : ActionRequest
{
    companion object { @JvmField val CREATOR: Parcelable.Creator<ActionNavigateStatic> = ActionParcelCreator(17) }
    final override val typeName = "ActionNavigateStatic"

    constructor() : super()

    // Goes through ActionRequest's matching constructor, which leaves names and encryption null
    // and enabled false.
    constructor(tag: String, pairs: List<KeyValuePair>?) : super(tag, pairs)

    constructor(parcel: Parcel) : super(parcel)

    final override fun validate()
    {
        super.validate()
    }

    final override fun writeToParcel(dest: Parcel, flags: Int)
    {
        super.writeToParcel(dest, flags)
    }

    final override fun toString() = "ActionNavigateStatic"
}
