/*
 * Holds a focus action identified by a required key string. writeToParcel writes the key right
 * after the base data, and the Parcel constructor reads it back from the same position.
 * writeToParcel needs key to be set, since reading an unset lateinit property throws.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import hr.telleza.services.ae.core.android.model.ActionAbstract
import kotlin.jvm.JvmField

open class ActionFocus : ActionAbstract {

    private val type = "ActionFocus"

    lateinit var key: String

    override fun validate() {
        if (!::key.isInitialized) {
            throw RuntimeException("Required response field key of type ActionFocus is missing")
        }
    }

    override val typeName: String get() = type

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(this.key)
    }

    override fun toString(): String = "ActionFocus"

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        // Must stay paired with the writeString call in writeToParcel, directly after the
        // base-class data.
        this.key = AppUtils.readNonNullString(parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionFocus> = object : Parcelable.Creator<ActionFocus> {
            override fun createFromParcel(parcel: Parcel): ActionFocus = ActionFocus(parcel)

            override fun newArray(size: Int): Array<ActionFocus?> = arrayOfNulls(size)
        }
    }
}
