/*
 * Represents a logout action with no fields of its own, so validation does nothing and parceling
 * writes and reads only the ActionAbstract part. The CREATOR field, exposed as a static field
 * through @JvmField, lets Android rebuild it from a Parcel.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import kotlin.jvm.JvmField

open class ActionLogout : ActionAbstract {

    private val type = "ActionLogout"

    /**
     * Left empty because there are no required fields.
     */
    override fun validate() {
    }

    override val typeName: String get() = type

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    override fun toString(): String = "ActionLogout"

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionLogout> = object : Parcelable.Creator<ActionLogout> {
            override fun createFromParcel(parcel: Parcel): ActionLogout = ActionLogout(parcel)

            override fun newArray(size: Int): Array<ActionLogout?> = arrayOfNulls(size)
        }
    }
}
