/*
 * Base of the action types. It holds an optional label, image and tooltip and writes them first in
 * every subclass parcel. Subclass parcel constructors call the parcel constructor here before
 * reading their own fields, and they override typeName and validate().
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel.ParcelCreator
import hr.telleza.android.kommons.stub.DataObject

open class ActionAbstract : DataObject {
    open val typeName: String
        get() = "ActionAbstract"
    var label: String? = null
    var image: ImageInfo? = null
    var tooltip: String? = null

    constructor()

    /**
     * Accepts any state, because all three fields are nullable.
     */
    open fun validate() {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppUtils.writeNullableString(label, dest)
        AppUtils.writeNullableDataObject(dest, image)
        AppUtils.writeNullableString(tooltip, dest)
    }

    /**
     * Lets subclasses such as ActionBack set the three base fields directly, without a parcel.
     */
    constructor(label: String?, image: ImageInfo?, tooltip: String?) {
        this.label = label
        this.image = image
        this.tooltip = tooltip
    }

    /**
     * The read order label, image, tooltip must match writeToParcel.
     */
    constructor(parcel: Parcel) : this() {
        label = AppUtils.readNullableString(parcel)
        image = AppUtils.readNullableParcelable(parcel)
        tooltip = AppUtils.readNullableString(parcel)
    }

    override fun toString(): String = "ActionAbstract"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionAbstract> = ParcelCreator(25)
    }
}
