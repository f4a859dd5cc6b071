/*
 * Adds no fields of its own to ActionRequest: validation and parcel writing delegate fully to the
 * base class. Only typeName, toString and the CREATOR set this class apart.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import app.parcel2.ActionModelParcelCreator

import kotlin.jvm.JvmField

open class ActionSilent : ActionRequest {

    val silentTypeName: String = "ActionSilent"

    constructor() {
    }

    override fun validate() {
        super.validate()
    }

    override val typeName: String get() = this.silentTypeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    /**
     * Reads nothing beyond the base fields, matching writeToParcel, which writes nothing extra.
     */
    constructor(parcel: Parcel) : super(parcel) {
    }

    override fun toString(): String {
        return "ActionSilent"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionSilent> = ActionModelParcelCreator(2)
    }
}
