/*
 * Describes an element that pairs a label, a data key and a pattern string with a click action.
 * All four fields are required, and validate rejects any that is unset. writeToParcel stores the
 * three strings and then the action after the superclass data, in the order the Parcel constructor
 * reads them.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable

import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement

import app.action.readNonNullString
import app.action.AppUtils.readNonNullString
import app.action.readParcelableByClassName
import app.action.AppUtils.readParcelableByClassName
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject

open class AEClipboardObserver : AdaptiveElement {
    val elementType: String = "AEClipboardObserver"
    lateinit var label: String
    lateinit var dataKey: String
    /**
     * Held only as a string here; nothing in this class compiles or applies it.
     */
    lateinit var pattern: String
    lateinit var clickAction: ActionAbstract

    constructor() : super()

    override fun validate() {
        if (!::label.isInitialized)
            throw RuntimeException("Required response field label of type AEClipboardObserver is missing")
        if (!::dataKey.isInitialized)
            throw RuntimeException("Required response field dataKey of type AEClipboardObserver is missing")
        if (!::pattern.isInitialized)
            throw RuntimeException("Required response field pattern of type AEClipboardObserver is missing")
        if (!::clickAction.isInitialized)
            throw RuntimeException("Required response field clickAction of type AEClipboardObserver is missing")
    }

    override val typeName: String
        get() = elementType

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(label)
        dest.writeString(dataKey)
        dest.writeString(pattern)
        // Pairs with readParcelableByClassName in the Parcel constructor. That result is cast to
        // ActionAbstract, so any subtype stored here is accepted.
        dest.writeDataObject(clickAction)
    }

    override fun toString() = "AEClipboardObserver"

    constructor(parcel: Parcel) : super(parcel) {
        // Strings are read in the write order label, dataKey, pattern. Swapping two would silently
        // exchange their values, since all are strings.
        this.label = parcel.readNonNullString()
        this.dataKey = parcel.readNonNullString()
        this.pattern = parcel.readNonNullString()
        this.clickAction = parcel.readParcelableByClassName() as ActionAbstract
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEClipboardObserver> = object : Parcelable.Creator<AEClipboardObserver> {
            override fun createFromParcel(parcel: Parcel): AEClipboardObserver = AEClipboardObserver(parcel)

            override fun newArray(size: Int): Array<AEClipboardObserver?> = arrayOfNulls(size)
        }
    }
}
