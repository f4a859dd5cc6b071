/*
 * An action that holds a list of other actions, which may be of different subtypes. On a Parcel it
 * writes the count and then each action. The constructor reads the count, rebuilds each element
 * through readParcelableByClassName and casts it to ActionAbstract.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import app.action.AppUtils

open class ActionMultiActions : ActionAbstract {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ActionMultiActions> = ActionParcelCreator(12)
    }

    override val typeName: String = "ActionMultiActions"

    lateinit var actions: List<ActionAbstract>

    override fun validate() {
        if (!::actions.isInitialized) {
            throw RuntimeException("Required response field actions of type ActionMultiActions is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The count goes first. For example, for two actions the stream holds 2, then the first
        // action, then the second.
        dest.writeInt(actions.size)
        for (action in actions) {
            AppUtils.writeDataObject(dest, action)
        }
    }

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        val actions_size = parcel.readInt()
        // a negative size leaves the list unset
        if (actions_size >= 0) {
            val actions_list = mutableListOf<ActionAbstract>()
            repeat(actions_size) { actions_list.add(AppUtils.readParcelableByClassName(parcel) as ActionAbstract) }
            actions = actions_list
        }
    }

    override fun toString() = "ActionMultiActions"
}
