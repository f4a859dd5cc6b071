/*
 * Describes a supported currency: an id, the amount format for entry, value constraints, an
 * optional description, a flag image and an optional action. All of them are written into a Parcel
 * in declaration order. id, format, constraints and flag are lateinit and must be set before
 * writing.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import app.parcel3.ModelParcelCreator
import app.action.AppUtils.writeDataObject
import app.action.writeDataObject
import app.action.AppUtils.writeNullableDataObject
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableString
import app.action.writeNullableString

/**
 * Definition of a supported currency.
 */
open class CurrencySpec : DataObject {
    /**
     * Currency spec id
     */
    lateinit var id: String

    /**
     * Format used when entering amounts
     */
    lateinit var format: AmountFormat

    /**
     * Value constraints for the currency
     */
    lateinit var constraints: List<ValueConstraint>

    /**
     * Currency description
     */
    var description: String? = null

    /**
     * Flag information containing information about flag
     */
    lateinit var flag: ImageInfo

    /**
     * Optional action for the currency
     */
    var action: ActionAbstract? = null

    final override fun describeContents(): Int = 0

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        writeDataObject(dest, format)
        // The count goes before the items so a reader knows how many constraints follow; an empty
        // list writes only 0.
        dest.writeInt(constraints.size)
        for (item in constraints) {
            writeDataObject(dest, item)
        }
        writeNullableString(description, dest)
        writeDataObject(dest, flag)
        // The optional action uses the nullable writer, so a currency without one can still be
        // parceled.
        writeNullableDataObject(dest, action)
    }

    final override fun toString(): String {
        return "CurrencySpec"
    }

    companion object {
        /**
         * Implementation of [Parcelable.Creator]
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CurrencySpec> =
            ModelParcelCreator(14)
    }
}
