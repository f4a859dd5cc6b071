/*
 * Adds one required selector action to the fields of AEInputFloating and makes the whole object
 * Parcelable. selectorAction is written after, and read after, everything the superclass handles,
 * so both sides depend on the base layout staying the same.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.action.readDataObject
import app.action.AppUtils.readDataObject
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject

open class AEInputListSelector : AEInputFloating {

    val className = "AEInputListSelector"

    lateinit var selectorAction: ActionAbstract

    constructor(): super()

    /**
     * super(p) consumes the base-class fields first, which leaves the parcel positioned at
     * selectorAction.
     */
    constructor(p: Parcel) : super(p) {
        this.selectorAction = p.readDataObject()
    }

    /**
     * After the superclass checks pass, this throws if selectorAction is missing. An instance
     * built with the no-argument constructor fails here until selectorAction is assigned.
     */
    final override fun validate() {
        super.validate()
        if (!this::selectorAction.isInitialized) {
            throw RuntimeException("Required response field selectorAction of type $className is missing")
        }
    }

    final override val typeName: String get() = className

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeDataObject(this.selectorAction)
    }

    final override fun toString(): String {
        return className
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AEInputListSelector> = object : Parcelable.Creator<AEInputListSelector> {
            override fun createFromParcel(parcel: Parcel): AEInputListSelector = AEInputListSelector(parcel)

            override fun newArray(size: Int): Array<AEInputListSelector?> = arrayOfNulls(size)
        }
    }
}
