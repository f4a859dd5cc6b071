/*
 * Adds a required action to the decorator in the same shape as AEDecoratorAction. The action is
 * appended after the AEDecorator fields and read back from that spot. validate checks the child
 * before the action.
 */
package hr.telleza.services.ae.core.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import app.parcel.ParcelCreator

open class AEDecoratorLongClickAction : AEDecorator{
    override val typeName = "AEDecoratorLongClickAction"
    lateinit var action: ActionAbstract

    override fun validate() {
        super.validate()
        if (!this::action.isInitialized) {
            throw RuntimeException("Required response field action of type AEDecoratorLongClickAction is missing")
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeDataObject(dest, action)
    }

    constructor() : super()
    constructor(parcel: Parcel) : super(parcel) {
        // Reading must follow super(parcel) so that the decorator fields, including the scale flag
        // and priority, are already consumed.
        action = AppUtils.readParcelableByClassName(parcel) as ActionAbstract
    }

    override fun toString(): String = "AEDecoratorLongClickAction"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEDecoratorLongClickAction> = ParcelCreator(9)
    }
}
