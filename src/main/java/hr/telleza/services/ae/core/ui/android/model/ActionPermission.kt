/*
 * Models a request for an Android runtime permission. It holds the action to run when the
 * permission is granted and an optional one for when it is not. validate requires allowAction and
 * permissionType, while fallbackAction may stay null. After the base fields the parcel holds
 * allowAction, fallbackAction and permissionType, and the constructor reads them back in that
 * order.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ModelCreator
import hr.telleza.services.ae.core.android.model.ActionAbstract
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

open class ActionPermission : ActionAbstract {

    override val typeName: String = "ActionPermission"

    override fun validate() {

        if (!this::allowAction.isInitialized) {
            throw RuntimeException("Required response field allowAction of type ActionPermission is missing")
        }

        if (!this::permissionType.isInitialized) {
            throw RuntimeException("Required response field permissionType of type ActionPermission is missing")
        }
    }

    /**
     * Runs if the permission has been granted.
     */
    lateinit var allowAction: ActionAbstract

    /**
     * May be null. Runs if the permission is not granted.
     */
    var fallbackAction: ActionAbstract? = null

    /**
     * The Android permission to request.
     */
    lateinit var permissionType: String


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionPermission> = ModelCreator(0)

    }

    /**
     * Accessing allowAction or permissionType here throws if they were never set, so this method
     * expects an object that passes validate.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        writeDataObject(dest, allowAction)
        writeNullableDataObject(dest, fallbackAction)
        dest.writeString(permissionType)
    }

    override fun toString() = "ActionPermission"

    constructor(parcel: Parcel) : super(parcel) {
        // The required fields use readParcelableByClassName and readNonNullString to match their
        // non-null writers, while the optional fallbackAction uses the nullable reader.
        allowAction = readParcelableByClassName(parcel) as ActionAbstract
        fallbackAction = readNullableParcelable(parcel) as ActionAbstract?
        permissionType = readNonNullString(parcel)
    }

    constructor()
}
