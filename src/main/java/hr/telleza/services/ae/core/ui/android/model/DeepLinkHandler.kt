package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.parcel3.ModelParcelCreator
import app.action.writeBooleanCompat
import app.action.AppUtils.writeBooleanCompat
import app.action.AppUtils.writeDataObject
import app.action.writeDataObject
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

/**
 * Handler for a given URL pattern
 */
open class DeepLinkHandler : DataObject {
    /**
     * URL pattern used to match the URLs handled by this model.
     */
    lateinit var urlPattern: String

    /**
     * Represents action that will be executed in case URL pattern is matched
     */
    lateinit var action: ActionAbstract

    /**
     * Link description
     */
    var title: String? = null

    /**
     * Optional value specifying if link is enabled.
     */
    var enabled: Boolean = false

    final override fun describeContents(): Int = 0

    /**
     * Writes the pattern, action, title and enabled flag in that order, and only title may be
     * null. enabled defaults to false, so it is written as false unless set otherwise.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(urlPattern)
        writeDataObject(dest, action)
        writeNullableString(title, dest)
        dest.writeBooleanCompat(enabled)
    }

    final override fun toString(): String {
        return "DeepLinkHandler"
    }

    companion object {
        /**
         * Implementation of [Parcelable.Creator]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DeepLinkHandler> = ModelParcelCreator(15)
    }
}
