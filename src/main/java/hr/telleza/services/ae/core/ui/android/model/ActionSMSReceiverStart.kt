/*
 * Models an action that starts an SMS receiver. It carries no fields of its own, so validate
 * checks nothing and the parcel holds only what ActionAbstract writes and reads.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import hr.telleza.services.ae.core.android.model.ActionAbstract

open class ActionSMSReceiverStart : ActionAbstract {

    override val typeName: String = "ActionSMSReceiverStart"

    override fun validate() {

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionSMSReceiverStart> = ModelCreator(4)

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

    }

    override fun toString() = "ActionSMSReceiverStart"

    constructor(parcel: Parcel) : super(parcel) {
    }

    constructor()
}
