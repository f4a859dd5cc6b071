package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel2.ActionParcelCreator

/**
 * Has the layout of ActionNavigate followed by clearPin and addToHistory. It differs from its
 * siblings by those two flags, CREATOR and typeName.
 */
open class ActionNavigatePublic : ActionNavigate
{
    companion object { @JvmField val CREATOR: Parcelable.Creator<ActionNavigatePublic> = ActionParcelCreator(15) }
    override val typeName = "ActionNavigatePublic"

    constructor() : super()

    // Callers name the screen to open (the tag) uuid or fragment.
    var uuid: String
        get() = tag
        set(value) { tag = value }

    var fragment: String
        get() = tag
        set(value) { tag = value }

    // Whether the PIN entry is cleared and the screen kept in the back history when it opens.
    var clearPin = true
    var addToHistory = true

    constructor(parcel: Parcel) : super(parcel)
    {
        clearPin = AppUtils.readBoolean(parcel)
        addToHistory = AppUtils.readBoolean(parcel)
    }

    final override fun validate()
    {
        super.validate()
    }

    final override fun writeToParcel(dest: Parcel, flags: Int)
    {
        super.writeToParcel(dest, flags)
        AppUtils.writeBoolean(dest, clearPin)
        AppUtils.writeBoolean(dest, addToHistory)
    }

    final override fun toString() = "ActionNavigatePublic"
}
