/*
 * Describes a signed navigation action that also carries a PIN dialog. It adds one required field
 * to ActionNavigateSigned and extends its parcel format. The base class writes and reads its own
 * fields first, and then this class appends dialogDataPIN, so writeToParcel and the parcel
 * constructor must keep the same order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.AEActionParcelCreator
import hr.telleza.services.ae.core.android.model.ActionNavigateSigned
import app.action.AppUtils.readParcelableByClassName
import app.action.readParcelableByClassName
import app.action.AppUtils.writeDataObject
import app.action.writeDataObject

open class ActionNavigateSignedPIN : ActionNavigateSigned {

    override val typeName: String = "ActionNavigateSignedPIN"

    override fun validate() {
        super.validate()

        // This runs after the base checks, so a missing base field is reported before a missing
        // dialogDataPIN.
        if (!this::dialogDataPIN.isInitialized) {
            throw RuntimeException("Required response field dialogDataPIN of type ActionNavigateSignedPIN is missing")
        }
    }

    /**
     * The PIN dialog to be opened.
     */
    lateinit var dialogDataPIN: DialogDataPIN


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionNavigateSignedPIN> = AEActionParcelCreator(28)

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        writeDataObject(dest, dialogDataPIN)
    }

    override fun toString() = "ActionNavigateSignedPIN"

    constructor(parcel: Parcel) : super(parcel) {
        dialogDataPIN = readParcelableByClassName(parcel) as DialogDataPIN
    }

    constructor()
}
