/*
 * Holds one required uri string and passes it through an Android Parcel after the base class
 * fields. validate throws a named error when the uri was never set.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import app.action.AppUtils

import app.parcel2.ActionModelParcelCreator

import kotlin.jvm.JvmField

open class ActionURI : ActionAbstract {

    val uriTypeName: String = "ActionURI"

    lateinit var uri: String

    constructor() {
    }

    override fun validate() {
        if (!this::uri.isInitialized) {
            throw RuntimeException("Required response field uri of type ActionURI is missing")
        }
    }

    override val typeName: String get() = this.uriTypeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Paired with readNonNullString in the parcel constructor, so the value has to stay in
        // this position, right after the base fields.
        dest.writeString(this.uri)
    }

    constructor(parcel: Parcel) : super(parcel) {
        uri = AppUtils.readNonNullString(parcel)
    }

    override fun toString(): String {
        return "ActionURI"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionURI> = ActionModelParcelCreator(6)
    }
}
