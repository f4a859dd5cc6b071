package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel3.ModelParcelCreator
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import kotlin.properties.Delegates

class ElementValidityData : DataObject {

    /**
     * Text to show to user on validity check
     */
    var validityText: String? = null

    /**
     * Represents action that should be done after validating element.
     */
    var action: ActionAbstract? = null

    /**
     * Indicates if element is valid or not
     */
    var valid: Boolean by Delegates.notNull()


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ElementValidityData> = ModelParcelCreator(18)
    }



    /**
     * valid goes first, before the nullable text and action. It must be set beforehand, since
     * Delegates.notNull throws IllegalStateException when read unassigned.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppUtils.writeBooleanCompat(dest, valid)
        AppUtils.writeNullableString(validityText, dest)
        AppUtils.writeNullableDataObject(dest, action)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ElementValidityData"
    }
}
