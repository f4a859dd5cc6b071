/*
 * Adds a required action to the decorator. The action is parcelled after all AEDecorator fields
 * and read back from that position, and validate checks the decorator's child before the action.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel.ParcelCreator

open class AEDecoratorAction : AEDecorator {
    override val typeName = "AEDecoratorAction"
    lateinit var action: ActionAbstract

    override fun validate() {
        // Calling super first means a missing child is reported before a missing action.
        super.validate()
        if (!this::action.isInitialized) {
            throw RuntimeException("Required response field action of type AEDecoratorAction is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeDataObject(dest, action)
    }

    constructor() : super()
    constructor(parcel: Parcel) : super(parcel) {
        // This runs after super(parcel) has consumed every AEDecorator field, so the next object
        // in the parcel is the action.
        action = AppUtils.readParcelableByClassName(parcel) as ActionAbstract
    }

    override fun toString(): String = "AEDecoratorAction"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEDecoratorAction> = ParcelCreator(7)
    }
}
