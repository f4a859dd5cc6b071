/*
 * Pairs an action with up to two optional logic objects and writes them to a Parcel in the order
 * action, primary, secondary. It extends DataObject directly rather than ActionAbstract, so
 * nothing is written before the action.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import hr.telleza.android.kommons.stub.DataObject
import app.action.AppUtils

open class ActionLogicWrapper : DataObject {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ActionLogicWrapper> = ActionParcelCreator(10)
    }

    lateinit var action: ActionAbstract
    var logicPrimary: LogicAbstract? = null
    var logicSecondary: LogicAbstract? = null

    constructor()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppUtils.writeDataObject(dest, action)
        // The nullable writes let either logic slot be empty.
        AppUtils.writeNullableDataObject(dest, logicPrimary)
        AppUtils.writeNullableDataObject(dest, logicSecondary)
    }

    override fun toString() = "ActionLogicWrapper"
}
