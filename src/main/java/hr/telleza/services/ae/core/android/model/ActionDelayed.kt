/*
 * Describes an action to be run after a delay and carries both values through an Android Parcel.
 * writeToParcel and the Parcel constructor use the same order: base fields, then the delay, then
 * the nested action.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import kotlin.properties.Delegates
import app.action.AppUtils

open class ActionDelayed : ActionAbstract {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ActionDelayed> = ActionParcelCreator(1)
    }

    override val typeName: String = "ActionDelayed"

    var delay: Long by Delegates.notNull()
    lateinit var delayedAction: ActionAbstract

    override fun validate() {
        try {
            // Reading a notNull delegate before it is assigned throws IllegalStateException, so
            // this bare read serves as the presence check for delay.
            delay
        } catch (ex: IllegalStateException) {
            throw RuntimeException("Required response field delay of type ActionDelayed is missing")
        }
        if (!::delayedAction.isInitialized) {
            throw RuntimeException("Required response field delayedAction of type ActionDelayed is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeLong(delay)
        // The nested action goes through AppUtils so that the constructor can read it back with
        // readParcelableByClassName and cast it to ActionAbstract.
        AppUtils.writeDataObject(dest, delayedAction)
    }

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        delay = parcel.readLong()
        delayedAction = AppUtils.readParcelableByClassName(parcel) as ActionAbstract
    }

    override fun toString() = "ActionDelayed"
}
