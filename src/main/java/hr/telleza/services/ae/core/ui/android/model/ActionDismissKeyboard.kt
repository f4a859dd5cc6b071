/*
 * Defines a keyboard-dismiss action with no fields of its own, so writing to and reading from a
 * Parcel cover only what ActionAbstract handles. The CREATOR field, exposed as a static field
 * through @JvmField, lets Android rebuild it through the Parcel constructor.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import kotlin.jvm.JvmField

open class ActionDismissKeyboard : ActionAbstract {

    private val type = "ActionDismissKeyboard"

    /**
     * Left empty because the class adds no required fields.
     */
    override fun validate() {
    }

    override val typeName: String get() = type

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    override fun toString(): String = "ActionDismissKeyboard"

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionDismissKeyboard> = object : Parcelable.Creator<ActionDismissKeyboard> {
            override fun createFromParcel(parcel: Parcel): ActionDismissKeyboard = ActionDismissKeyboard(parcel)

            override fun newArray(size: Int): Array<ActionDismissKeyboard?> = arrayOfNulls(size)
        }
    }
}
