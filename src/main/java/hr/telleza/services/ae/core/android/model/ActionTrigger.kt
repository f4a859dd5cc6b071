/*
 * Wraps a single key-value pair and carries it through an Android Parcel after the base class
 * fields. validate throws if the pair was never assigned. The read side restores the pair with
 * readParcelableByClassName and casts it back.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import app.action.AppUtils

import app.parcel2.ActionModelParcelCreator

import kotlin.jvm.JvmField

open class ActionTrigger : ActionAbstract {

    val triggerTypeName: String = "ActionTrigger"

    lateinit var data: KeyValuePair

    constructor() {
    }

    override fun validate() {
        if (!this::data.isInitialized) {
            throw RuntimeException("Required response field data of type ActionTrigger is missing")
        }
    }

    override val typeName: String get() = this.triggerTypeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // data is lateinit, so writing before it is set throws; calling validate first gives the
        // named error message instead.
        AppUtils.writeDataObject(dest, (this.data))
    }

    constructor(parcel: Parcel) : super(parcel) {
        // The cast throws ClassCastException if the parcel holds something other than a
        // KeyValuePair.
        data = (AppUtils.readParcelableByClassName(parcel)) as KeyValuePair
    }

    override fun toString(): String {
        return "ActionTrigger"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionTrigger> = ActionModelParcelCreator(5)
    }
}
