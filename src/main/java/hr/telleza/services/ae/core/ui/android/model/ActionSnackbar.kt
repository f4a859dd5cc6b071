/*
 * Models a snackbar to show, with a required styled message and color string and an optional image
 * and action. validate requires message and color. After the base fields the parcel holds message,
 * color, imageInfo and action. The constructor reads them back in that order, using non-null
 * readers for the first two and nullable readers for the rest.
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

open class ActionSnackbar : ActionAbstract {

    override val typeName: String = "ActionSnackbar"

    override fun validate() {

        // message is checked before color, so an object missing both reports only message.
        if (!this::message.isInitialized) {
            throw RuntimeException("Required response field message of type ActionSnackbar is missing")
        }

        if (!this::color.isInitialized) {
            throw RuntimeException("Required response field color of type ActionSnackbar is missing")
        }
    }

    /**
     * A message to display in the snackbar.
     */
    lateinit var message: StyledString

    /**
     * The color of the snackbar.
     */
    lateinit var color: String

    /**
     * An image to display in the snackbar.
     */
    var imageInfo: ImageInfo? = null

    /**
     * May be null. The action of the snackbar.
     */
    var action: ActionAbstract? = null


    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ActionSnackbar> = ModelCreator(7)

    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        // message and color are read directly here, so writing throws on an object where either
        // lateinit field was never set.
        writeDataObject(dest, message)
        dest.writeString(color)
        writeNullableDataObject(dest, imageInfo)
        writeNullableDataObject(dest, action)
    }

    override fun toString() = "ActionSnackbar"

    constructor(parcel: Parcel) : super(parcel) {
        message = readParcelableByClassName(parcel) as StyledString
        color = readNonNullString(parcel)
        imageInfo = readNullableParcelable(parcel) as ImageInfo?
        action = readNullableParcelable(parcel) as ActionAbstract?
    }

    /**
     * This constructor leaves message and color unset, and both must be assigned before validate
     * or writeToParcel is called.
     */
    constructor()
}
