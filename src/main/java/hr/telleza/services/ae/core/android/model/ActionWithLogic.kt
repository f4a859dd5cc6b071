/*
 * Combines a logic object with a positive action and a negative action, and carries all three
 * through an Android Parcel. All three are required, and validate throws for the first one that is
 * missing. After the base fields, writing and reading follow the same fixed sequence: lookup,
 * positiveAction, negativeAction. Each value is read back via readParcelableByClassName and cast
 * to its declared type.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable

import app.action.AppUtils

import app.parcel2.ActionModelParcelCreator

import kotlin.jvm.JvmField

open class ActionWithLogic : ActionAbstract {

    val withLogicTypeName: String = "ActionWithLogic"

    lateinit var lookup: LogicAbstract

    lateinit var positiveAction: ActionAbstract

    lateinit var negativeAction: ActionAbstract

    constructor() {
    }

    /**
     * The checks stop at the first failure. For example, with lookup and negativeAction both
     * unset, only the lookup message is thrown.
     */
    override fun validate() {
        if (!this::lookup.isInitialized) {
            throw RuntimeException("Required response field lookup of type ActionWithLogic is missing")
        }
        if (!this::positiveAction.isInitialized) {
            throw RuntimeException("Required response field positiveAction of type ActionWithLogic is missing")
        }
        if (!this::negativeAction.isInitialized) {
            throw RuntimeException("Required response field negativeAction of type ActionWithLogic is missing")
        }
    }

    override val typeName: String get() = this.withLogicTypeName

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Swapping any two of these writes without swapping the matching reads in the parcel
        // constructor would hand the wrong object to each field or fail on a cast.
        AppUtils.writeDataObject(dest, (this.lookup))
        AppUtils.writeDataObject(dest, (this.positiveAction))
        AppUtils.writeDataObject(dest, (this.negativeAction))
    }

    constructor(parcel: Parcel) : super(parcel) {
        lookup = (AppUtils.readParcelableByClassName(parcel)) as LogicAbstract
        positiveAction = (AppUtils.readParcelableByClassName(parcel)) as ActionAbstract
        negativeAction = (AppUtils.readParcelableByClassName(parcel)) as ActionAbstract
    }

    override fun toString(): String {
        return "ActionWithLogic"
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionWithLogic> = ActionModelParcelCreator(8)
    }
}
