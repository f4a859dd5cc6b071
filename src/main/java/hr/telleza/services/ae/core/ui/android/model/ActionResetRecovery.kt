/*
 * Models the data for a recovery reset flow made of several dialogs. There is an initial dialog
 * with a title, icon, info text and button, then dialogs for a new PIN, its confirmation and the
 * PIN, each with a required title and optional info, plus an optional follow-up action. validate
 * requires the seven lateinit fields, while the three info fields and action may be null.
 * writeToParcel and the parcel constructor walk all eleven fields in one fixed order after the
 * base fields.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
import app.action.AppUtils.readNonNullString
import app.action.readNonNullString
import app.action.AppUtils.readNullableParcelable
import app.action.readNullableParcelable
import app.action.AppUtils.readParcelableByClassName
import app.action.readParcelableByClassName
import app.action.AppUtils.writeDataObject
import app.action.writeDataObject
import app.action.AppUtils.writeNullableDataObject
import app.action.writeNullableDataObject

open class ActionResetRecovery : ActionAbstract {

    override val typeName: String = "ActionResetRecovery"

    override fun validate() {

        // Checks run in declaration order and stop at the first missing field, so an object
        // lacking both titleInit and titlePin reports only titleInit.
        if (!this::titleInit.isInitialized) {
            throw RuntimeException("Required response field titleInit of type ActionResetRecovery is missing")
        }

        if (!this::iconInit.isInitialized) {
            throw RuntimeException("Required response field iconInit of type ActionResetRecovery is missing")
        }

        if (!this::infoInit.isInitialized) {
            throw RuntimeException("Required response field infoInit of type ActionResetRecovery is missing")
        }

        if (!this::btnInit.isInitialized) {
            throw RuntimeException("Required response field btnInit of type ActionResetRecovery is missing")
        }

        if (!this::titleNew.isInitialized) {
            throw RuntimeException("Required response field titleNew of type ActionResetRecovery is missing")
        }

        if (!this::titleConfirm.isInitialized) {
            throw RuntimeException("Required response field titleConfirm of type ActionResetRecovery is missing")
        }

        if (!this::titlePin.isInitialized) {
            throw RuntimeException("Required response field titlePin of type ActionResetRecovery is missing")
        }
    }

    /**
     * The title of the initial dialog.
     */
    lateinit var titleInit: String

    /**
     * The icon of the initial dialog.
     */
    lateinit var iconInit: ImageInfo

    /**
     * The info text of the initial dialog.
     */
    lateinit var infoInit: StyledString

    /**
     * The button text of the initial dialog.
     */
    lateinit var btnInit: String

    /**
     * The title of the dialog for the new PIN.
     */
    lateinit var titleNew: String

    /**
     * May be null. Info for the dialog for the new PIN.
     */
    var titleNewInfo: StyledString? = null

    /**
     * The title of the dialog for confirming the new PIN.
     */
    lateinit var titleConfirm: String

    /**
     * May be null. Info for the confirmation dialog.
     */
    var titleConfirmInfo: StyledString? = null

    /**
     * The title of the PIN dialog.
     */
    lateinit var titlePin: String

    /**
     * May be null. Info for the PIN dialog.
     */
    var titlePinInfo: StyledString? = null

    /**
     * May be null. The follow-up action.
     */
    var action: ActionAbstract? = null


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionResetRecovery> = ModelCreator(3)

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // Each required value comes from a lateinit property, so writing an object that fails
        // validate throws when the first unset property is read.
        dest.writeString(titleInit)
        writeDataObject(dest, iconInit)
        writeDataObject(dest, infoInit)
        dest.writeString(btnInit)
        dest.writeString(titleNew)
        // Each optional info object is written right after its title, and the constructor reads
        // them in the same interleaved order.
        writeNullableDataObject(dest, titleNewInfo)
        dest.writeString(titleConfirm)
        writeNullableDataObject(dest, titleConfirmInfo)
        dest.writeString(titlePin)
        writeNullableDataObject(dest, titlePinInfo)
        writeNullableDataObject(dest, action)
    }

    override fun toString() = "ActionResetRecovery"

    constructor(parcel: Parcel) : super(parcel) {
        // Reads must mirror writeToParcel exactly. A string read where an object was written, or
        // the reverse, would shift every later field.
        titleInit = readNonNullString(parcel)
        iconInit = readParcelableByClassName(parcel) as ImageInfo
        infoInit = readParcelableByClassName(parcel) as StyledString
        btnInit = readNonNullString(parcel)
        titleNew = readNonNullString(parcel)
        // The optional info fields use the nullable reader to match writeNullableDataObject,
        // unlike the required iconInit and infoInit, which use readParcelableByClassName.
        titleNewInfo = readNullableParcelable(parcel) as StyledString?
        titleConfirm = readNonNullString(parcel)
        titleConfirmInfo = readNullableParcelable(parcel) as StyledString?
        titlePin = readNonNullString(parcel)
        titlePinInfo = readNullableParcelable(parcel) as StyledString?
        action = readNullableParcelable(parcel) as ActionAbstract?
    }

    /**
     * This constructor leaves all seven lateinit fields unset, and they must be assigned before
     * validate or writeToParcel is called.
     */
    constructor()
}
