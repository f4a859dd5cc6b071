/*
 * Holds a label model that adds a required replacement pattern and TimerData, plus an optional
 * action, on top of what AELabel carries. validate runs the parent's checks first and then the
 * checks for the two required fields. writeToParcel adds these three fields after the parent's
 * data, and the Parcel constructor reads them back in the same order, so any change to one must be
 * matched in the other.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.AEModelParcelCreator
import hr.telleza.services.ae.core.android.model.ActionAbstract
import app.action.readNonNullString
import app.action.AppUtils.readNonNullString
import app.action.readNullableParcelable
import app.action.AppUtils.readNullableParcelable
import app.action.readParcelableByClassName
import app.action.AppUtils.readParcelableByClassName
import app.action.writeDataObject
import app.action.AppUtils.writeDataObject
import app.action.writeNullableDataObject
import app.action.AppUtils.writeNullableDataObject

class AELabelTimer : AELabel {
    override val typeName = "AELabelTimer"
    lateinit var replacementPattern: String
    lateinit var timerData: TimerData
    var action: ActionAbstract? = null

    constructor() : super()

    override fun validate() {
        super.validate()
        // Reading an unset lateinit property would throw a generic error, so isInitialized is
        // checked first to give a message that names the missing field.
        if (!this::replacementPattern.isInitialized) throw RuntimeException("Required response field replacementPattern of type AELabelTimer is missing")
        if (!this::timerData.isInitialized) throw RuntimeException("Required response field timerData of type AELabelTimer is missing")
    }

    override fun toString(): String = "AELabelTimer"

    /**
     * Assumes validate has passed: if replacementPattern or timerData is unset, reading it here
     * throws UninitializedPropertyAccessException.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(replacementPattern)
        dest.writeDataObject(timerData)
        dest.writeNullableDataObject(action)
    }

    constructor(parcel: Parcel) : super(parcel) {
        replacementPattern = parcel.readNonNullString()
        // The required timer is read by class name and cast, and the optional action uses the
        // nullable reader. This mirrors writeDataObject versus writeNullableDataObject on the
        // write side.
        timerData = parcel.readParcelableByClassName() as TimerData
        action = parcel.readNullableParcelable() as ActionAbstract?
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<AELabelTimer> = AEModelParcelCreator(17)
    }
}
