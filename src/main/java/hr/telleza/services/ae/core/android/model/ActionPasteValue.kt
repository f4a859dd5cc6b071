/*
 * An action holding a single required key string, parcelled after ActionAbstract's fields;
 * validate reports a missing key with a RuntimeException.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import app.action.AppUtils

open class ActionPasteValue : ActionAbstract
{
    companion object { @JvmField val CREATOR: Parcelable.Creator<ActionPasteValue> = ActionParcelCreator(19) }
    final override val typeName = "ActionPasteValue"
    lateinit var key: String

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)
    {
        key = AppUtils.readString(parcel)
    }

    final override fun validate()
    {
        if (!::key.isInitialized) throw RuntimeException("Required response field key of type ActionPasteValue is missing")
    }

    final override fun writeToParcel(dest: Parcel, flags: Int)
    {
        super.writeToParcel(dest, flags)
        // Reading key before it is set throws, so the key must be assigned before the action is
        // parcelled.
        dest.writeString(key)
    }

    final override fun toString() = "ActionPasteValue"
}
