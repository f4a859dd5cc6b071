/*
 * Extends a POI item with optional attributes, working hours, contacts and notes. writeToParcel
 * appends these after the POIItem fields, and the Parcel constructor reads them back in the same
 * order, so the two must stay in step. Both lists here may be null and are sent with a size of -1
 * when absent.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator2
import hr.telleza.services.ae.core.android.model.KeyValuePair
import app.action.AppUtils

class POIDetails : POIItem {
    var attributes: List<KeyValuePair>? = null
    var workingHours: POIWorkingHours? = null
    var contacts: List<POIContact>? = null
    var notes: String? = null
    override fun validate() {
        // Only the POIItem checks apply, since all four added fields may be null.
        super.validate()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // A size of -1 marks a null list
        dest.writeInt(attributes?.size ?: -1)
        attributes?.forEach { value -> AppUtils.writeDataObject(dest, value) }
        AppUtils.writeNullableDataObject(dest, workingHours)
        dest.writeInt(contacts?.size ?: -1)
        contacts?.forEach { value -> AppUtils.writeDataObject(dest, value) }
        // Notes come last, and the constructor reads them with readNullableString as its final
        // step.
        AppUtils.writeNullableString(notes, dest)
    }

    constructor()
    constructor(parcel: Parcel) : super(parcel) {
        val attributesCount = parcel.readInt()
        // The -1 written for a null list fails this test, so attributes stays null; a count of 0
        // gives an empty list instead.
        if (attributesCount >= 0) {
            attributes = mutableListOf<KeyValuePair>().apply {
                repeat(attributesCount) {
                    add(AppUtils.readDataObject(parcel))
                }
            }
        }
        workingHours = AppUtils.readNullableDataObject(parcel)
        val contactsCount = parcel.readInt()
        if (contactsCount >= 0) {
            contacts = mutableListOf<POIContact>().apply {
                repeat(contactsCount) {
                    add(AppUtils.readDataObject(parcel))
                }
            }
        }
        notes = AppUtils.readNullableString(parcel)
    }

    override fun toString(): String {
        return "POIDetails"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<POIDetails> = ModelCreator2(14)
    }
}
