/*
 * Wraps a single Button value as an adaptive element. validate checks that the button was set, and
 * the Parcel code writes it after the superclass data and reads it back from the same position.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable

import hr.telleza.services.ae.core.android.model.AdaptiveElement

import app.action.readParcelableByClassName
import app.action.AppUtils.readParcelableByClassName
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject

open class AEButton : AdaptiveElement {
    val elementType: String = "AEButton"
    lateinit var button: Button

    constructor() : super()

    override fun validate() {
        // Without this check, the first read of an unset button would throw
        // UninitializedPropertyAccessException at a less obvious point.
        if (!::button.isInitialized)
            throw RuntimeException("Required response field button of type AEButton is missing")
    }

    override val typeName: String
        get() = elementType

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeDataObject(button)
    }

    override fun toString() = "AEButton"

    constructor(parcel: Parcel) : super(parcel) {
        // The cast expects the stored object to be a Button; any other class throws
        // ClassCastException.
        this.button = parcel.readParcelableByClassName() as Button
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEButton> = object : Parcelable.Creator<AEButton> {
            override fun createFromParcel(parcel: Parcel): AEButton = AEButton(parcel)

            override fun newArray(size: Int): Array<AEButton?> = arrayOfNulls(size)
        }
    }
}
