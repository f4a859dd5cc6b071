/*
 * Extends the signed proxy action with a required PIN dialog, which is appended after the
 * ActionProxySigned fields in the parcel. validate runs the base checks and then requires
 * dialogDataPIN. writeToParcel and the parcel constructor both handle the base part first and
 * dialogDataPIN last, and ActionProxySignedPINWithReview builds on this layout.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import hr.telleza.services.ae.core.android.model.ActionProxySigned
import app.action.AppUtils.readParcelableByClassName
import app.action.readParcelableByClassName
import app.action.AppUtils.writeDataObject
import app.action.writeDataObject

open class ActionProxySignedPIN : ActionProxySigned {

    override val typeName: String = "ActionProxySignedPIN"

    override fun validate() {
        super.validate()

        if (!this::dialogDataPIN.isInitialized) {
            throw RuntimeException("Required response field dialogDataPIN of type ActionProxySignedPIN is missing")
        }
    }

    /**
     * The PIN dialog to be opened.
     */
    lateinit var dialogDataPIN: DialogDataPIN


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionProxySignedPIN> = ModelCreator(1)

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // This throws if dialogDataPIN was never set; validate reports that case by name.
        writeDataObject(dest, dialogDataPIN)
    }

    override fun toString() = "ActionProxySignedPIN"

    constructor(parcel: Parcel) : super(parcel) {
        dialogDataPIN = readParcelableByClassName(parcel) as DialogDataPIN
    }

    constructor()
}
