/*
 * Wraps another ActionAbstract so it can travel as a Parcelable, with a fixed type name; the
 * parcel holds the parent's fields followed by the wrapped action.
 */
package hr.telleza.android.core.ui.adaptive.infrastructure.validator

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils.readParcelableByClassName
import app.action.readParcelableByClassName
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableDataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import kotlin.jvm.JvmField

class ActionAsyncResponse : ActionAbstract {
    val wrapperName = "ActionAsyncWrapper"
    lateinit var action: ActionAbstract

    constructor(action: ActionAbstract) : super(null, null, null) {
        this.action = action
    }

    /**
     * Reads in the same order writeToParcel writes: parent fields first, then the wrapped action
     * by class name.
     */
    constructor(parcel: Parcel) : super(parcel) {
        action = readParcelableByClassName(parcel) as ActionAbstract
    }

    /**
     * Nothing is checked here, and the wrapped action is not validated either.
     */
    override fun validate() {
    }

    override val typeName: String
        get() = wrapperName


    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeNullableDataObject(action)
    }

    override fun toString(): String {
        return "ActionAsyncWrapper"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionAsyncResponse> = android.support.v4.media.SwitchingParcelCreator(23)
    }
}
