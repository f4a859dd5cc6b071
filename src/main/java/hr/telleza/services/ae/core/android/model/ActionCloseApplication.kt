/*
 * An action with no fields of its own. Its parcel holds only the base label, image and tooltip,
 * and validate() accepts any state.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

open class ActionCloseApplication : ActionAbstract {
    override val typeName: String
        get() = "ActionCloseApplication"

    constructor()

    override fun validate() {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    /**
     * The body is empty because the base constructor reads every field this type writes.
     */
    constructor(parcel: Parcel) : super(parcel) {
    }

    override fun toString(): String = "ActionCloseApplication"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionCloseApplication> = ParcelCreator(28)
    }
}
