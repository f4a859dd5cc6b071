/*
 * Models a token function action whose only data is an optional PIN dialog. validate checks
 * nothing because dialogDataPIN may be null. The parcel holds the base fields and then
 * dialogDataPIN, written and read with the nullable helpers, so an object without a dialog still
 * round-trips.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.action.AppUtils.readNullableParcelable
import app.action.readNullableParcelable
import app.action.AppUtils.writeNullableDataObject
import app.action.writeNullableDataObject

open class ActionTokenFunction : ActionAbstract {

    override val typeName: String = "ActionTokenFunction"

    /**
     * Unlike the signed PIN actions, dialogDataPIN is optional here, so there is nothing to
     * require.
     */
    override fun validate() {

    }

    /**
     * May be null. The PIN dialog.
     */
    var dialogDataPIN: DialogDataPIN? = null


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionTokenFunction> = ModelCreator(8)

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        writeNullableDataObject(dest, dialogDataPIN)
    }

    override fun toString() = "ActionTokenFunction"

    constructor(parcel: Parcel) : super(parcel) {
        dialogDataPIN = readNullableParcelable(parcel) as DialogDataPIN?
    }

    constructor()
}
