/*
 * Adds no data to ActionRequest; validate and writeToParcel only call the base class. Its own
 * typeName, toString text and CREATOR are all that mark it apart from its siblings.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import app.parcel2.ActionModelParcelCreator

import kotlin.jvm.JvmField

open class ActionSilentProtected : ActionRequest {

    val silentProtectedTypeName: String = "ActionSilentProtected"

    constructor() {
    }

    override fun validate() {
        super.validate()
    }

    override val typeName: String get() = this.silentProtectedTypeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    /**
     * Reads only the base class fields, which keeps it in step with writeToParcel writing nothing
     * of its own.
     */
    constructor(parcel: Parcel) : super(parcel) {
    }

    override fun toString(): String {
        return "ActionSilentProtected"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionSilentProtected> = ActionModelParcelCreator(3)
    }
}
