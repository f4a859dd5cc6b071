/*
 * Models a dialog action with an optional title, message and image3, a required confirm action and
 * an optional dismiss action, and moves it across an Android Parcel. writeToParcel appends these
 * fields after the base class's data. The Parcel constructor reads them back in the same order
 * through the matching AppUtils helpers, so the two must change together. validate reports a
 * missing confirmAction, which the no-argument constructor leaves unset.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.action.AppUtils
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.ImageInfo
import kotlin.jvm.JvmField

open class ActionDialogWrapper : ActionAbstract {

    private val type = "ActionDialogWrapper"

    var title: String? = null

    var message: String? = null

    lateinit var confirmAction: ActionAbstract

    var dismissAction: ActionAbstract? = null

    var image3: ImageInfo? = null

    override fun validate() {
        if (!::confirmAction.isInitialized) {
            throw RuntimeException("Required response field confirmAction of type ActionDialogWrapper is missing")
        }
    }

    override val typeName: String get() = type

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        AppUtils.writeNullableString(title, dest)
        AppUtils.writeNullableString(message, dest)
        // Uses the non-nullable writer, and Kotlin throws UninitializedPropertyAccessException if
        // confirmAction is still unset, so call validate before parceling.
        AppUtils.writeDataObject(dest, confirmAction)
        AppUtils.writeNullableDataObject(dest, dismissAction)
        AppUtils.writeNullableDataObject(dest, image3)
    }

    override fun toString(): String = "ActionDialogWrapper"

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        this.title = AppUtils.readNullableString(parcel)
        this.message = AppUtils.readNullableString(parcel)
        // The !! turns a null result into a NullPointerException, so the parcel must hold a
        // confirm action at this position.
        this.confirmAction = (AppUtils.readParcelableByClassName<ActionAbstract>(parcel))!!
        this.dismissAction = AppUtils.readNullableParcelable<ActionAbstract>(parcel)
        this.image3 = AppUtils.readNullableParcelable<ImageInfo>(parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionDialogWrapper> = object : Parcelable.Creator<ActionDialogWrapper> {
            override fun createFromParcel(parcel: Parcel): ActionDialogWrapper = ActionDialogWrapper(parcel)

            override fun newArray(size: Int): Array<ActionDialogWrapper?> = arrayOfNulls(size)
        }
    }
}
