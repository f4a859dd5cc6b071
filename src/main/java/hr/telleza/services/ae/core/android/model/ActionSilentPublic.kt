/*
 * Adds no fields to ActionRequest, so validation and parcel writing are handled entirely by the
 * base class. This class contributes only its typeName, its toString text and its CREATOR.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import app.parcel2.ActionModelParcelCreator

import kotlin.jvm.JvmField

open class ActionSilentPublic : ActionRequest {

    val silentPublicTypeName: String = "ActionSilentPublic"

    constructor() {
    }

    override fun validate() {
        super.validate()
    }

    override val typeName: String get() = this.silentPublicTypeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    /**
     * The parcel layout is just the base class part, so there is nothing further to read here.
     */
    constructor(parcel: Parcel) : super(parcel) {
    }

    override fun toString(): String {
        return "ActionSilentPublic"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionSilentPublic> = ActionModelParcelCreator(4)
    }
}
