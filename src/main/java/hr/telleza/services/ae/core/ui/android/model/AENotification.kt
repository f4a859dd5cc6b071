/*
 * Holds a notification model: a required color string and StyledString label, plus an optional
 * icon, FormattedDate and action. validate checks only the two required lateinit fields.
 * writeToParcel appends the fields after AdaptiveElement's data, and the Parcel constructor reads
 * them in the same sequence. Nullable fields use the nullable write and read helpers, and required
 * ones use the plain helpers.
 */
package hr.telleza.services.ae.core.ui.android.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.AEModelParcelCreator
import hr.telleza.services.ae.core.android.model.ActionAbstract
import hr.telleza.services.ae.core.android.model.AdaptiveElement
import hr.telleza.services.ae.core.android.model.ImageInfo
import hr.telleza.services.ae.core.android.model.StyledString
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

class AENotification : AdaptiveElement {
    override val typeName = "AENotification"
    lateinit var color: String
    var icon: ImageInfo? = null
    var date: FormattedDate? = null
    lateinit var label: StyledString
    var action: ActionAbstract? = null

    constructor() : super()

    override fun validate() {
        // Only color and label are checked, so icon, date and action may stay null after
        // validation.
        if (!this::color.isInitialized) throw RuntimeException("Required response field color of type AENotification is missing")
        if (!this::label.isInitialized) throw RuntimeException("Required response field label of type AENotification is missing")
    }

    override fun toString(): String = "AENotification"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // color and label are read without a guard, so writing an instance that fails validate
        // throws UninitializedPropertyAccessException.
        dest.writeString(color)
        dest.writeNullableDataObject(icon)
        dest.writeNullableDataObject(date)
        dest.writeDataObject(label)
        dest.writeNullableDataObject(action)
    }

    constructor(parcel: Parcel) : super(parcel) {
        color = parcel.readNonNullString()
        icon = parcel.readNullableParcelable() as ImageInfo?
        date = parcel.readNullableParcelable() as FormattedDate?
        label = parcel.readParcelableByClassName() as StyledString
        action = parcel.readNullableParcelable() as ActionAbstract?
    }

    companion object {
        @JvmField
        @Suppress("UNUSED")
        val CREATOR: Parcelable.Creator<AENotification> = AEModelParcelCreator(19)
    }
}
