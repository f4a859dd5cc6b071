/*
 * Pairs an action with a styled label for one grid cell and serialises both as nested data
 * objects. It extends DataObject directly, so validate and writeToParcel call no superclass and
 * the parcel holds only these two objects. The Parcel constructor reads the action and then the
 * label, matching the write order, and casts each result; an object of another type in the stream
 * fails at the cast.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.android.kommons.stub.DataObject
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.jvm.JvmField
import app.action.writeDataObject as dataObject
import app.action.readParcelableByClassName as parcelable

open class AEGridLayoutItem : DataObject {

    lateinit var action: ActionAbstract
    lateinit var label: StyledString

    constructor()

    open fun validate() {
        if (!::action.isInitialized) {
            throw RuntimeException("Required response field action of type AEGridLayoutItem is missing")
        }
        if (!::label.isInitialized) {
            throw RuntimeException("Required response field label of type AEGridLayoutItem is missing")
        }
    }

    /**
     * Returns 0, which marks no special contents such as file descriptors.
     */
    final override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.dataObject(action)
        dest.dataObject(label)
    }

    constructor(parcel: Parcel) : this() {
        action = parcel.parcelable() as ActionAbstract
        label = parcel.parcelable() as StyledString
    }

    override fun toString(): String = "AEGridLayoutItem"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AEGridLayoutItem> = object : Parcelable.Creator<AEGridLayoutItem> {
            override fun createFromParcel(parcel: Parcel): AEGridLayoutItem = AEGridLayoutItem(parcel)

            override fun newArray(size: Int): Array<AEGridLayoutItem?> = arrayOfNulls(size)
        }
    }
}
