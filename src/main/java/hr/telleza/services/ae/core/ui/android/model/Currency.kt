/*
 * Currency info with an optional name and a required code, written into a Parcel with the name
 * first.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import app.parcel3.ModelParcelCreator
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

/**
 * Info about currency
 */
open class Currency : DataObject {
    /**
     * Currency name
     */
    var name: String? = null

    /**
     * Currency code
     */
    lateinit var code: String

    final override fun describeContents(): Int = 0

    /**
     * name may be null because it goes through the nullable writer; code must be set first, since
     * an unset lateinit throws on access.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        writeNullableString(name, dest)
        dest.writeString(code)
    }

    final override fun toString(): String {
        return "Currency"
    }

    companion object {
        /**
         * Implementation of [Parcelable.Creator]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Currency> =
            ModelParcelCreator(13)
    }
}
