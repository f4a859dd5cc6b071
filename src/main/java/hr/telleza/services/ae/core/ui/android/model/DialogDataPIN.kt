package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelParcelCreator
import hr.telleza.android.kommons.stub.DataObject

/**
 * Parcelable model for the PIN dialog. The four lateinit texts must be assigned before
 * writeToParcel runs, or reading them throws UninitializedPropertyAccessException.
 */
class DialogDataPIN : DataObject {

    /**
     * topmost phrase to explain dialog
     */
    var headerText: String? = null

    /**
     * Dialog description
     */
    var descriptionText: String? = null

    /**
     * text for input label
     */
    lateinit var pinInputLabel: String

    /**
     * text under input area
     */
    var pinHelpText: String? = null

    /**
     * dialog title
     */
    lateinit var dialogTitle: String

    /**
     * action button text
     */
    lateinit var dialogButton: String

    /**
     * Key of the signing method
     */
    lateinit var signingMethodKey: String

    /**
     * Data for toolbar
     */
    var toolbar: ToolbarData? = null

    /**
     * Indicates if dialog can be closed
     */
    var closable: Boolean = true



    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DialogDataPIN> = ModelParcelCreator(16)
    }



    /**
     * This field order is the parcel layout, and any reader must consume the same sequence.
     * signingMethodKey is written before the title texts even though it is declared after them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppUtils.writeNullableString(headerText, dest)
        AppUtils.writeNullableString(descriptionText, dest)
        dest.writeString(signingMethodKey)
        dest.writeString(dialogTitle)
        dest.writeString(dialogButton)
        dest.writeString(pinInputLabel)
        AppUtils.writeNullableString(pinHelpText, dest)
        AppUtils.writeNullableDataObject(dest, toolbar)
        AppUtils.writeBooleanCompat(dest, closable)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "DialogDataPIN"
    }
}
