/*
 * Wraps another action together with a string tag, and carries both through an Android Parcel
 * after the base class fields. The parcel constructor reads the fields in the same order that
 * writeToParcel writes them, so the two must change together. validate throws a message naming
 * whichever of the two required fields was never set.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import app.action.AppUtils

import app.parcel2.ActionParcelCreator

import kotlin.jvm.JvmField

open class ActionScreenAction : ActionAbstract {

    val screenActionTypeName: String = "ActionScreenAction"

    lateinit var tag: String

    lateinit var screenAction: ActionAbstract

    constructor() {
    }

    override fun validate() {
        if (!this::tag.isInitialized) {
            throw RuntimeException("Required response field tag of type ActionScreenAction is missing")
        }
        if (!this::screenAction.isInitialized) {
            throw RuntimeException("Required response field screenAction of type ActionScreenAction is missing")
        }
    }

    override val typeName: String get() = this.screenActionTypeName

    /**
     * Writes the base fields first, then tag, then the nested action through AppUtils. The nested
     * action is paired with readParcelableByClassName on the read side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(this.tag)
        AppUtils.writeDataObject(dest, (this.screenAction))
    }

    constructor(parcel: Parcel) : super(parcel) {
        tag = AppUtils.readNonNullString(parcel)
        // The cast throws ClassCastException if the parcel holds an object that is not an
        // ActionAbstract.
        screenAction = (AppUtils.readParcelableByClassName(parcel)) as ActionAbstract
    }

    override fun toString(): String {
        return "ActionScreenAction"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionScreenAction> = ActionParcelCreator(29)
    }
}
