/*
 * Holds one required url string and carries it through an Android Parcel after the base class
 * fields. validate throws a named error if the url was never assigned.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import app.action.AppUtils

import app.parcel2.ActionModelParcelCreator

import kotlin.jvm.JvmField

open class ActionURL : ActionAbstract {

    val urlTypeName: String = "ActionURL"

    lateinit var url: String

    constructor() {
    }

    override fun validate() {
        if (!this::url.isInitialized) {
            throw RuntimeException("Required response field url of type ActionURL is missing")
        }
    }

    override val typeName: String get() = this.urlTypeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Matched by readNonNullString in the parcel constructor; both sides place the url
        // directly after the base fields.
        dest.writeString(this.url)
    }

    constructor(parcel: Parcel) : super(parcel) {
        url = AppUtils.readNonNullString(parcel)
    }

    override fun toString(): String {
        return "ActionURL"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionURL> = ActionModelParcelCreator(7)
    }
}
