/*
 * An action that carries one ErrorInfo. validate fails when it was never assigned, and the Parcel
 * form is the base fields followed by the ErrorInfo, read back in that order.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ActionParcelCreator
import app.action.AppUtils

open class ActionError : ActionAbstract {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<ActionError> = ActionParcelCreator(4)
    }

    override val typeName: String = "ActionError"

    lateinit var errorInfo: ErrorInfo

    override fun validate() {
        if (!::errorInfo.isInitialized) {
            throw RuntimeException("Required response field errorInfo of type ActionError is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeDataObject(dest, errorInfo)
    }

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        // The cast throws ClassCastException if the parcel holds an object of another type at this
        // position.
        errorInfo = AppUtils.readParcelableByClassName(parcel) as ErrorInfo
    }

    override fun toString() = "ActionError"
}
