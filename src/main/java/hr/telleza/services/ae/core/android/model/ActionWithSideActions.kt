/*
 * Pairs a required main action with a required list of side actions, and carries them through an
 * Android Parcel. After the base fields, the layout is the main action, then a count, then each
 * side action in list order. The constructor reads the layout back in that same order. validate
 * throws if either field was never assigned.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import app.action.AppUtils

import app.parcel2.ActionModelParcelCreator

import kotlin.jvm.JvmField

open class ActionWithSideActions : ActionAbstract {

    val sideActionsTypeName: String = "ActionWithSideActions"

    lateinit var mainAction: ActionAbstract

    lateinit var sideActions: List<ActionAbstract>

    constructor() {
    }

    override fun validate() {
        if (!this::mainAction.isInitialized) {
            throw RuntimeException("Required response field mainAction of type ActionWithSideActions is missing")
        }
        if (!this::sideActions.isInitialized) {
            throw RuntimeException("Required response field sideActions of type ActionWithSideActions is missing")
        }
    }

    override val typeName: String get() = this.sideActionsTypeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeDataObject(dest, (this.mainAction))
        // The count tells the reader how many side actions follow; an empty list writes 0 and
        // nothing more.
        dest.writeInt(this.sideActions.size)
        for (item in this.sideActions) {
            AppUtils.writeDataObject(dest, (item))
        }
    }

    constructor(parcel: Parcel) : super(parcel) {
        mainAction = (AppUtils.readParcelableByClassName(parcel)) as ActionAbstract
        parcel.readInt().also { size ->
        if (size >= 0) {
            // The ArrayList backs the MutableList cast used by add inside the loop.
            this.sideActions = ArrayList()
            var i = 0
            while (i < size) {
                // reads one element per pass
                (this.sideActions as MutableList<ActionAbstract>).add(AppUtils.readParcelableByClassName(parcel)); i++
            }
        }
        }
    }

    override fun toString(): String {
        return "ActionWithSideActions"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionWithSideActions> = ActionModelParcelCreator(9)
    }
}
