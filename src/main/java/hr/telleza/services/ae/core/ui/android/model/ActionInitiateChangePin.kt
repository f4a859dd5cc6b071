/*
 * Carries the three titles of a PIN-change flow, for the old, new and confirmed PIN, each with an
 * optional style, plus an optional follow-up action. All three titles are required, and validate
 * checks them in order. writeToParcel pairs each title with its style and ends with nextAction.
 * The Parcel constructor reads exactly that sequence, so a new field must be added at the same
 * position in both.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.StyledString
import kotlin.jvm.JvmField

open class ActionInitiateChangePin : ActionAbstract {

    private val type = "ActionInitiateChangePin"

    lateinit var titleOld: String

    var titleOldStyle: StyledString? = null

    lateinit var titleNew: String

    var titleNewStyle: StyledString? = null

    lateinit var titleConfirm: String

    var titleConfirmStyle: StyledString? = null

    var nextAction: ActionAbstract? = null

    /**
     * Checks run one at a time, so the exception names only the first missing title even when
     * several are unset.
     */
    override fun validate() {
        if (!::titleOld.isInitialized) {
            throw RuntimeException("Required response field titleOld of type ActionInitiateChangePin is missing")
        }
        if (!::titleNew.isInitialized) {
            throw RuntimeException("Required response field titleNew of type ActionInitiateChangePin is missing")
        }
        if (!::titleConfirm.isInitialized) {
            throw RuntimeException("Required response field titleConfirm of type ActionInitiateChangePin is missing")
        }
    }

    override val typeName: String get() = type

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Title and style alternate here, and reordering any pair without doing the same in the
        // constructor would shift every later read.
        dest.writeString(this.titleOld)
        AppUtils.writeNullableDataObject(dest, titleOldStyle)
        dest.writeString(this.titleNew)
        AppUtils.writeNullableDataObject(dest, titleNewStyle)
        dest.writeString(this.titleConfirm)
        AppUtils.writeNullableDataObject(dest, titleConfirmStyle)
        AppUtils.writeNullableDataObject(dest, nextAction)
    }

    override fun toString(): String = "ActionInitiateChangePin"

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        this.titleOld = AppUtils.readNonNullString(parcel)
        this.titleOldStyle = AppUtils.readNullableParcelable<StyledString>(parcel)
        this.titleNew = AppUtils.readNonNullString(parcel)
        this.titleNewStyle = AppUtils.readNullableParcelable<StyledString>(parcel)
        this.titleConfirm = AppUtils.readNonNullString(parcel)
        this.titleConfirmStyle = AppUtils.readNullableParcelable<StyledString>(parcel)
        // This is the last field read, so any field added after it must also be written last in
        // writeToParcel.
        this.nextAction = AppUtils.readNullableParcelable<ActionAbstract>(parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionInitiateChangePin> = object : Parcelable.Creator<ActionInitiateChangePin> {
            override fun createFromParcel(parcel: Parcel): ActionInitiateChangePin = ActionInitiateChangePin(parcel)

            override fun newArray(size: Int): Array<ActionInitiateChangePin?> = arrayOfNulls(size)
        }
    }
}
