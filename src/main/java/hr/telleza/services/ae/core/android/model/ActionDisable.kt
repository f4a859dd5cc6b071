/*
 * An action with no fields of its own. validate accepts any instance, and the Parcel form holds
 * only what ActionAbstract writes and reads.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator

open class ActionDisable : ActionAbstract {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ActionDisable> = ActionParcelCreator(2)
    }

    override val typeName: String = "ActionDisable"

    override fun validate() {}

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    constructor()
    /**
     * Reading nothing beyond the base fields matches writeToParcel, which adds nothing after
     * super.
     */
    constructor(parcel: Parcel) : super(parcel)

    override fun toString() = "ActionDisable"
}
